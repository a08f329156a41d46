/*
 * Handles a choice in one of two dialogs. On the accounts screen it confirms an action on a
 * service and runs that action in the background behind a progress dialog. In a service picker it
 * applies the chosen collection. The three object fields carry the branch's inputs, typed as the
 * class comment describes.
 */
package accounts;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.di2.AppContainer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import seltanix.CollectionServicePicker;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;

import service.ServiceAction;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.internal.operators.completable.CompletableFromAction;

/**
 * caseId 0 expects AccountsFragment, FragmentActivity and Service in target, argument and extra. Any other
 * caseId expects CollectionServicePicker, Collection and Runnable instead.
 */
public final class SelectionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the accounts branch; any other value selects the collection branch.
     */
    public final int caseId;
    public final Object target;
    public final Object argument;
    public final Object extra;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseId) {
            case 0:
                {
                    AccountsFragment activity = (AccountsFragment) target;
                    FragmentActivity fragmentActivity = (FragmentActivity) argument;
                    Service service = (Service) extra;
                    AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Nothing happens while the screen is finishing, and the dialog stays open.
                    if (!activity.isFinishing()) {
                        dialogInterface.dismiss();
                        // The progress dialog has an empty title and the processing text, and is
                        // shown on the given activity.
                        ProgressDialog dialog = ProgressDialog.show(fragmentActivity, "",
                                AppContainer.getInstance().context.getText(R.string.dlg_processing));
                        CompositeDisposable disposables = activity.disposables;
                        ServiceAction action = new ServiceAction(service, 1);
                        // ServiceAction case 1 runs on the io scheduler, and its outcome is
                        // handled on the main thread.
                        Completable completable = new CompletableFromAction(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        ProgressDismissRunnable onComplete = new ProgressDismissRunnable(activity, dialog, 0);
                        // On error only the progress dialog is dismissed. On completion,
                        // ProgressDismissRunnable case 0 closes it if it is still showing and
                        // refreshes the account when the screen is still alive.
                        CallbackCompletableObserver observer = new CallbackCompletableObserver(throwable -> dialog.dismiss(), onComplete);
                        // Not tied to the fragment's disposables: the completion still closes the
                        // dialog when the screen left first.
                        completable.subscribe(observer);
                    }
                    return;
                }
            default:
                {
                    CollectionServicePicker picker = (CollectionServicePicker) target;
                    Collection collection = (Collection) argument;
                    Runnable onDone = (Runnable) extra;
                    int noSelection = CollectionServicePicker.NO_SELECTION;
                    Objects.requireNonNull(picker);
                    // The picker dialog closes before the collection is applied, with the
                    // completion callback and true passed on.
                    dialogInterface.dismiss();
                    picker.applyCollection(collection, onDone, true);
                    return;
                }
        }
    }

    public SelectionDialogClickListener(Object target, Object argument, Object extra, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
}
