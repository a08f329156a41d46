/*
 * Handles dialog button clicks for four screens chosen by the case number: cancelling account
 * authorization, confirming a library action, opening the entry screen, and picking a sleep option
 * in settings. Only the settings branch uses the dialog's index argument, as the chosen option.
 */
package accounts;

import android.content.Context;
import android.content.DialogInterface;

import app.content.ContentAction;
import app.di2.AppContainer;
import app.library.CatalogConsumer;
import app.library.MyLibraryViewModel;
import app.settings2.SettingsFragment;
import app.settings3.MainSettingsBinding;
import app.ui4.BaseFragment3;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import io.reactivex.internal.operators.single.SingleDelayWithCompletable;

import kotlin.jvm.internal.Intrinsics;

import navigation.Navigator;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.completable.CompletableFromAction;

public final class ModelDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseId;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseId) {
            case 0:
                {
                    BaseFragment3 activity = (AccountsFragment) target;
                    AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The authorizing flag set by AuthorizationRunnable is cleared on every click,
                    // even when the screen is finishing and the dialog stays open.
                    AppContainer.getInstance().userSettings.setAuthorizing(false);
                    if (!activity.isFinishing()) {
                        dialogInterface.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    MyLibraryViewModel model = (MyLibraryViewModel) target;
                    int noValue = ToolbarActionsView.NO_VALUE;
                    Intrinsics.checkNotNullParameter(model, "$model");
                    dialogInterface.dismiss();
                    CompositeDisposable subscriptions = model.subscriptions;
                    ContentAction action = new ContentAction(model, 1);
                    CompletableFromAction completable = new CompletableFromAction(action);
                    Single items = model.loadItems();
                    // SingleDelayWithCompletable subscribes to loadItems only after the
                    // ContentAction completable completes, so items are loaded after the action.
                    // Both run on the io scheduler, and the result arrives on the main thread.
                    Single delayed = new SingleDelayWithCompletable<>(items, completable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    CatalogConsumer consumer = new CatalogConsumer(model, 0);
                    io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                    // CatalogConsumer case 0 receives the loaded items; failures go to RxJava's
                    // global error handler through ON_ERROR_MISSING.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
                    delayed.subscribe(observer);
                    // The observer is added to the model's subscriptions, so it is disposed
                    // together with the model's other work.
                    subscriptions.add(observer);
                    return;
                }
            case 2:
                {
                    Context context = (Context) target;
                    Intrinsics.checkNotNullParameter(context, "$context");
                    // Navigation happens before the dialog is dismissed.
                    Navigator.INSTANCE.open(context, Navigator.Screen.Entry.INSTANCE);
                    dialogInterface.dismiss();
                    return;
                }
            default:
                {
                    SettingsFragment fragment = (SettingsFragment) target;
                    SettingsFragment.Companion companion = SettingsFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // i is the index of the clicked item and is stored as the sleep option; the
                    // description is then read back from the interactor, so the shown text matches
                    // the stored choice.
                    fragment.getViewModel().interactor.setSleepOptionIndex(i);
                    fragment.getBinding().sectionReading.itemSleep.setDescription(fragment.getViewModel().interactor.getSleepDescription());
                    dialogInterface.dismiss();
                    return;
                }
        }
    }

    public ModelDialogClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
