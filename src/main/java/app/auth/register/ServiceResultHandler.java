package app.auth.register;

import io.reactivex.functions.Consumer;

/**
 * A failed activation by client and activation number: the presenter shows the error (the device
 * limit answer offers device management) with a retry of the same activation.
 */
public final class ServiceResultHandler implements Consumer<Throwable> {
    public final AuthorizationPresenter owner;
    public final String clientNumber;
    public final String activation;

    public ServiceResultHandler(AuthorizationPresenter owner, String clientNumber, String activation) {
        this.owner = owner;
        this.clientNumber = clientNumber;
        this.activation = activation;
    }

    @Override
    public void accept(Throwable error) {
        owner.mLoading = false;
        owner.showAuthError(error, () -> owner.loadServiceDetails(clientNumber, activation));
    }
}
