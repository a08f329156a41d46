/*
 * Dialog button handler that dismisses the dialog, shows a processing spinner and runs ServiceTask
 * mode 0 for the service on an io thread, which updates the service's profile store entry. When
 * that completes, DismissProgressRunnable closes the spinner and reloads the child router on the
 * main thread. Unlike AccountProcessingClickListener, it makes no account request first and gives
 * no error callback.
 */
package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class ProcessingDialogClickListener implements DialogInterface.OnClickListener {

    public final ServiceFragment fragment;

    public ProcessingDialogClickListener(ServiceFragment serviceFragment, FragmentActivity fragmentActivity, Service service) {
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
        // When the fragment is finishing nothing happens, not even the dismissal.
        if (serviceFragment.isFinishing()) {
            return;
        }
        dialogInterface.dismiss();
        ProgressDialog progressDialog = ProgressDialog.show(fragmentActivity, "", AppContainer.getInstance().applicationContext.getText(R.string.dlg_processing));
        CompositeDisposable compositeDisposable = serviceFragment.disposables;
        // ServiceTask mode 0 catches and logs any Exception itself, so this completable normally
        // completes rather than erroring.
        CompletableFromAction actionCompletable = new CompletableFromAction(new ServiceTask(service, 0));
        CallbackCompletableObserver observer = new CallbackCompletableObserver(new DismissProgressRunnable(serviceFragment, progressDialog));
        actionCompletable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Adding the observer to the fragment's disposables means that clearing that composite
        // cancels the work.
        compositeDisposable.add(observer);
    }

    public final FragmentActivity activity;
    public final Service service;
}
