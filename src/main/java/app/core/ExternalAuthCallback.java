package app.core;

import auth.dialog.AuthProvider;

/**
 * The end of an external account's sign-in started for an order (OrderHelper): as AuthCallback,
 * with the provider's id for the e-mail it stores.
 */
public final class ExternalAuthCallback implements AuthProvider.ResultWithCancel {
    public final AuthCallback callback;

    public ExternalAuthCallback(OrderHelper owner, String providerId) {
        this.callback = new AuthCallback(owner, providerId);
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }

    @Override
    public void onResult(String result, boolean flag) {
        callback.onResult(result, flag);
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }
}
