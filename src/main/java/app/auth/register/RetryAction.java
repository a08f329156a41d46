/*
 * Re-runs a key registration for the captured username and password, reading the service URL and
 * default service name from the presenter when the action runs, not when it is created.
 */
package app.auth.register;

public final class RetryAction implements io.reactivex.functions.Action {
    public final AuthorizationPresenter owner;
    public final String username;
    public final String password;

    public RetryAction(AuthorizationPresenter owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() throws Exception {
        AuthorizationPresenter presenter = this.owner;
        String username = this.username;
        String password = this.password;
        presenter.mRegistrationClient.registerByKey(presenter.mServiceUrl, presenter.mPreferences.defaultServiceName, username, password);
    }
}
