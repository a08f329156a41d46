/*
 * Handles a dialog button press by dismissing the dialog, showing a processing spinner, then on an
 * io thread requesting v1/accounts/current for the given service and, once that succeeds, running
 * TaskRunnable with mode 0 on it. Results come back on the main thread: an error only dismisses
 * the spinner, while success hands off to DismissProgressRunnable, which also reloads the
 * fragment's child router. The subscription joins the fragment's CompositeDisposable, so clearing
 * that composite cancels the work.
 */
package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.di2.AppContainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class AccountProcessingClickListener implements DialogInterface.OnClickListener {

    public final ServiceFragment fragment;

    public AccountProcessingClickListener(ServiceFragment serviceFragment, FragmentActivity fragmentActivity, Service service) {
        this.fragment = serviceFragment;
        this.activity = fragmentActivity;
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ServiceFragment serviceFragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        Service service = this.service;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
        // A finishing fragment keeps the dialog open and starts no request.
        if (serviceFragment.isFinishing()) {
            return;
        }
        dialogInterface.dismiss();
        ProgressDialog progressDialog = ProgressDialog.show(fragmentActivity, "", AppContainer.getInstance().applicationContext.getText(R.string.dlg_processing));
        CompositeDisposable compositeDisposable = serviceFragment.disposables;
        ApiRequest serviceRequest = new ApiRequest(service, "v1/accounts/current");
        // andThen runs the second completable only after the first completes, so a failed request
        // skips TaskRunnable and goes straight to the error callback.
        CompletableAndThenCompletable combinedCompletable = new CompletableAndThenCompletable(new CompletableFromSingle(serviceRequest.execute()), new CompletableFromAction(new TaskRunnable(service, 0)));
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(throwable -> progressDialog.dismiss(), new DismissProgressRunnable(serviceFragment, progressDialog));
        // subscribeOn(io) keeps the network call and the action off the main thread, and
        // observeOn(mainThread) brings both callbacks back to the UI thread for the dialog and
        // router calls.
        combinedCompletable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    public final FragmentActivity activity;
    public final Service service;
}
