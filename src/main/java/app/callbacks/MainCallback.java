package app.callbacks;

import a6.a_2;

import bo.app.h4_2;
import bo.app.p1_2;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.evsanor.pressreader.android.oem.Main;

import app.core.BaseDialogController;

import f8.e_2;

import app.premium.PaymentViewModel;

import events.ServicePair;

/**
 * The cast of target depends on which interface method is called.
 */
public final class MainCallback implements e_2, IWebViewClientStateListener, a_2.a_3, BaseDialogController.RetryListener, uo.i {
    public final Object target;

    public MainCallback(Object target) {
        this.target = target;
    }

    @Override
    public final boolean e(Object obj) {
        PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
        ServicePair pair = (ServicePair) obj;
        return paymentViewModel.getState().service == null || kotlin.jvm.internal.Intrinsics.areEqual(pair.first.getName(), paymentViewModel.getState().service.getName());
    }

    @Override
    public final void onRetry() {
        Main main = (Main) this.target;
        int resultCanceled = Main.RESULT_CANCELED;
        main.finish();
    }

    @Override
    public final Object b() {
        return ((z5.c_2) this.target).b();
    }

    @Override // com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener
    public final void onPageFinished() {
        AppboyInAppMessageManager.b((AppboyInAppMessageManager) this.target);
    }

    @Override
    public final void onSuccess(Object obj) {
        h4_2.a((p1_2) this.target, (Void) obj);
    }
}
