package app.auth.register;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;

/**
 * Kind 0: after an activation replaced the main service, the service list summary is brought up
 * to date and the new service is passed on.
 */
public final class ServiceUpdateHandler implements Function<Object, Service> {
    public final AuthorizationPresenter owner;
    public final Service mainService;
    public final int kind;

    public ServiceUpdateHandler(AuthorizationPresenter owner, Service mainService, int kind) {
        this.owner = owner;
        this.mainService = mainService;
        this.kind = kind;
    }

    @Override
    public Service apply(Object registered) {
        owner.mServiceManager.updateSummary();
        return (Service) registered;
    }
}
