package app.auth.register;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Kind 0: the service just registered with user credentials becomes the account's active service,
 * kept in the account settings, and is passed on.
 */
public final class ServiceRegistrationHandler implements Function<Object, Single<Service>> {
    public final AuthorizationPresenter owner;
    public final String serviceName;
    public final int kind;

    public ServiceRegistrationHandler(AuthorizationPresenter owner, String serviceName, int kind) {
        this.owner = owner;
        this.serviceName = serviceName;
        this.kind = kind;
    }

    @Override
    public Single<Service> apply(Object registered) {
        Service service = (Service) registered;
        owner.mPreferences.activeServiceName = service.getName();
        owner.mPreferences.persist();
        return Single.just(service);
    }
}
