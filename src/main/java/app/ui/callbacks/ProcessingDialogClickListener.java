package app.ui.callbacks;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;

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
        eq.i.f(serviceFragment, "this$0");
        // A finishing fragment ignores the click and keeps the dialog open.
        if (serviceFragment.isFinishing()) {
            return;
        }
        dialogInterface.dismiss();
        ProgressDialog progressDialog = ProgressDialog.show(fragmentActivity, "", AppContainer.getInstance().applicationContext.getText(R.string.dlg_processing));
        to.a_2 compositeDisposable = serviceFragment.disposables;
        // ServiceTask mode 0 does the profile update. DismissProgressRunnable then closes the
        // progress dialog and reloads the child router.
        zo.g_2 actionCompletable = new zo.g_2(new ServiceTask(service, 0));
        yo.f_2 observer = new yo.f_2(new DismissProgressRunnable(serviceFragment, progressDialog));
        actionCompletable.w(np.a_2.c).p(so.a_2.a()).a(observer);
        // The observer joins the fragment's disposables after subscribing, so it can be disposed
        // together with them.
        compositeDisposable.a(observer);
    }

    public final FragmentActivity activity;
    public final Service service;
}
