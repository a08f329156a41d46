/*
 * Once the provider's service is available, this consumer moves the account view model into the
 * social-provider recovery state for the provider given at construction.
 */
package api;

import app.ui3.AccountViewModel;
import app.ui3.RecoveryState;
import auth.dialog.AuthProvider;
import io.reactivex.functions.Consumer;

/**
 * Kind 0: the service the provider needed is there: its sign-in goes on.
 */
public final class AuthProviderCallback implements Consumer<Object> {
    public final AccountViewModel viewModel;
    public final AuthProvider provider;
    public final int kind;

    public AuthProviderCallback(AccountViewModel viewModel, AuthProvider provider, int kind) {
        this.viewModel = viewModel;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void accept(Object service) {
        // Observers of viewState get a SocialProviderState wrapping the stored provider, so they
        // can continue that provider's sign-in.
        viewModel.viewState.setValue(new RecoveryState.SocialProviderState(provider));
    }
}
