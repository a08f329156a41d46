/*
 * Turns a failed registration into an error shown by the presenter, paired with a RetryAction that
 * carries the same username and password so the attempt can be repeated.
 */
package app.auth.register;

import java.util.Objects;

public final class AuthErrorConsumer implements io.reactivex.functions.Consumer {
    public final AuthorizationPresenter owner;
    public final String username;
    public final String password;

    public AuthErrorConsumer(AuthorizationPresenter owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    public void accept(Object t) {
        AuthorizationPresenter presenter = this.owner;
        String email = this.username;
        String password = this.password;
        Throwable it = (Throwable) t;
        Objects.requireNonNull(presenter);
        // The retry calls registerByKey with these captured credentials and with the presenter's
        // service URL as it is when the retry runs.
        presenter.showAuthError(it, new RetryAction(presenter, email, password));
    }
}
