package app.ui3;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: the service a social sign-in needed could not be had: the sign-in stops (no provider).
 */
public final class ErrorCallbackImpl implements Consumer<Throwable> {
    public final AccountViewModel viewModel;
    public final int kind;

    public ErrorCallbackImpl(AccountViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.viewState.setValue(new RecoveryState.SocialProviderState(null));
    }
}
