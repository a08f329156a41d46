package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.di2.AppContainer;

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
        eq.i.f(serviceFragment, "this$0");
        // A finishing fragment ignores the click and keeps the dialog open.
        if (serviceFragment.isFinishing()) {
            return;
        }
        dialogInterface.dismiss();
        ProgressDialog progressDialog = ProgressDialog.show(fragmentActivity, "", AppContainer.getInstance().applicationContext.getText(R.string.dlg_processing));
        to.a_2 compositeDisposable = serviceFragment.disposables;
        ApiRequest serviceRequest = new ApiRequest(service, "v1/accounts/current");
        // The request to "v1/accounts/current" and TaskRunnable mode 0 are combined into one
        // completable. The progress dialog is dismissed through the Alt runnable, not the one used
        // for the profile update.
        zo.a_2 combinedCompletable = new zo.a_2(new zo.k_2(serviceRequest.execute()), new zo.g_2(new TaskRunnable(service, 0)));
        yo.f_2 observer = new yo.f_2(new DismissProgressRunnableAlt(serviceFragment, progressDialog));
        combinedCompletable.w(np.a_2.c).p(so.a_2.a()).a(observer);
        // Registered with the fragment's disposables so the work can be disposed together with
        // them.
        compositeDisposable.a(observer);
    }

    public final FragmentActivity activity;
    public final Service service;
}
