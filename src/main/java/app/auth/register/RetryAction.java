package app.auth.register;

/**
 * Retry body for the auth error UI; service URL and registration id are read from the presenter
 * when it runs, not when it is built.
 */
public final class RetryAction implements uo.a_2 {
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
        presenter.registrationClient.register(presenter.serviceUrl, presenter.preferences.registrationId, username, password);
    }
}
