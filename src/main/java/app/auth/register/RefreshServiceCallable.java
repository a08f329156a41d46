/*
 * Re-registers by key off the main thread for fetchService. It first deauthorizes the given
 * service when there is one, then calls registerByKey with the presenter's service url, the
 * preferences' default service name, the activation and the client number, and returns what that
 * call gives.
 */
package app.auth.register;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class RefreshServiceCallable implements Callable {

    public final AuthorizationPresenter owner;

    public final Service service;

    public final String activation;

    public final String clientNumber;

    @Override
    public final Object call() throws Exception {
        if (service != null) {
            owner.mRegistrationClient.deauthorize(service, false);
        }

        // The url and the default name are read when call runs, not when the callable is built.
        return owner.mRegistrationClient.registerByKey(owner.mServiceUrl, owner.mPreferences.defaultServiceName,
                activation, clientNumber);
    }

    public RefreshServiceCallable(AuthorizationPresenter owner,
                                  Service service,
                                  String activation,
                                  String clientNumber) {
        this.owner = owner;
        this.service = service;
        this.activation = activation;
        this.clientNumber = clientNumber;
    }
}
