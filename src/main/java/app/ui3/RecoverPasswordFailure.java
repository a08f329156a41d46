package app.ui3;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the recovery request failed (an unknown user name, no connection); the error is shown.
 */
public final class RecoverPasswordFailure implements Consumer<Throwable> {
    public final AccountViewModel viewModel;
    public final int kind;

    public RecoverPasswordFailure(AccountViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.viewState.setValue(new RecoveryState.RecoveryStateError(error));
    }
}
