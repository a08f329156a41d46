/*
 * On confirmation, fetches the current account for a service and then authorizes it, both on the
 * io scheduler, with a progress dialog shown until the chain ends. Nothing runs once the accounts
 * screen is finishing.
 */
package accounts;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.di2.AppContainer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

public final class ServiceDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountsFragment activity;
    public final FragmentActivity fragment;
    public final Service service;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountsFragment accountsFragment = activity;
        FragmentActivity fragmentActivity = this.fragment;
        Service service = this.service;
        AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
        Intrinsics.checkNotNullParameter(accountsFragment, "this$0");
        if (!accountsFragment.isFinishing()) {
            dialogInterface.dismiss();
            ProgressDialog dialog = ProgressDialog.show(fragmentActivity, "", AppContainer.getInstance().context.getText(R.string.dlg_processing));
            // A GET on v1/accounts/current; CompletableFromSingle drops its reply value, so only
            // success or failure matters.
            Single request = new ApiRequest(service, "v1/accounts/current").get();
            CompletableFromSingle fromSingle = new CompletableFromSingle<>(request);
            AuthorizationRunnable authorization = new AuthorizationRunnable(service, 0);
            CompletableFromAction fromAction = new CompletableFromAction(authorization);
            // andThen starts the AuthorizationRunnable case 0 step only after the request
            // succeeds; a failed request skips authorization.
            Completable completable = new CompletableAndThenCompletable(fromSingle, fromAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // AvatarUploadTask case 0 is given the fragment and the progress dialog and runs on
            // the main thread when both steps complete.
            AvatarUploadTask onComplete = new AvatarUploadTask(accountsFragment, dialog, 0);
            // Only a completion action is supplied and no error callback is given here, so a
            // failure does not reach onComplete.
            CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete);
            completable.subscribe(observer);
            // Kept in the fragment's subscriptions so it is disposed with the screen's other work,
            // unlike the chain started by SelectionDialogClickListener.
            accountsFragment.getSubscriptions().add(observer);
        }
    }

    public ServiceDialogClickListener(AccountsFragment accountsFragment, FragmentActivity fragment, Service service) {
        activity = accountsFragment;
        this.fragment = fragment;
        this.service = service;
    }
}
