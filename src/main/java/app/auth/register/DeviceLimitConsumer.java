/*
 * Handles a failed registration with a specific service by showing the presenter's auth error,
 * paired with a retry that calls registerWithService again with the same four captured values.
 */
package app.auth.register;

import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;

import java.util.Objects;

public final class DeviceLimitConsumer implements io.reactivex.functions.Consumer {
    public final AuthorizationPresenter owner;
    public final String username;
    public final String password;
    public final String serviceName;
    public final String email;

    public DeviceLimitConsumer(AuthorizationPresenter owner, String username, String password, String serviceName, String email) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.serviceName = serviceName;
        this.email = email;
    }

    @Override
    public void accept(Object t) {
        AuthorizationPresenter presenter = this.owner;
        String username = this.username;
        String password = this.password;
        String serviceUrl = this.serviceName;
        String email = this.email;
        Throwable th = (Throwable) t;
        Objects.requireNonNull(presenter);
        if (th instanceof DeviceLimitException) {
            ((DeviceLimitException) th).extras.putString("username", username);
        }
        // The captured serviceName goes in as the third argument and email as the fourth.
        presenter.showAuthError(th, () -> presenter.registerWithService(username, password, serviceUrl, email));
    }
}
