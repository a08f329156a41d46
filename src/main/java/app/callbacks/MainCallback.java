package app.callbacks;

import com.evsanor.pressreader.android.oem.Main;

import app.core.BaseDialogController;

import app.premium.PaymentViewModel;

import events.ServicePair;

/**
 * The cast of target depends on which interface method is called. (R8 had also merged three
 * lambdas of the Braze and Google data-transport SDKs into this class; their SDKs are stand-ins
 * here, so those parts are left out.)
 */
public final class MainCallback implements BaseDialogController.RetryListener, io.reactivex.functions.Predicate {
    public final Object target;

    public MainCallback(Object target) {
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
        ServicePair pair = (ServicePair) obj;
        return paymentViewModel.getIssuesResponse().service == null || kotlin.jvm.internal.Intrinsics.areEqual(pair.first.getName(), paymentViewModel.getIssuesResponse().service.getName());
    }

    @Override
    public final void onRetry() {
        Main main = (Main) this.target;
        int resultCanceled = Main.RESULT_CANCELED;
        main.finish();
    }
}
