package app.premium;

import app.core.ErrorResult;
import io.reactivex.functions.Consumer;

/**
 * The payment state could not be loaded: loading ends and the state shows the error; in dialog mode
 * the screen also shows the error.
 */
public final class PaymentErrorConsumer implements Consumer<Throwable> {
    public final PaymentViewModel viewModel;
    public final boolean dialogMode;
    public final int kind;

    public PaymentErrorConsumer(PaymentViewModel viewModel, boolean dialogMode, int kind) {
        this.viewModel = viewModel;
        this.dialogMode = dialogMode;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.loading.postValue(Boolean.FALSE);
        ((androidx.lifecycle.MutableLiveData) viewModel.mutableState).postValue(new ErrorResult<>(error));
        if (dialogMode) {
            viewModel.sendEvent(new PaymentAction.ShowError(0));
        }
    }
}
