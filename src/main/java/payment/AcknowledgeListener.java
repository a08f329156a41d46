package payment;

import app.premium.PaymentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The store has the restored purchase acknowledged: the payment ends. */
public final class AcknowledgeListener implements Function0<Unit> {
    public final PaymentViewModel viewModel;

    public AcknowledgeListener(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.finishPayment();
        return Unit.INSTANCE;
    }
}
