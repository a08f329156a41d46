package tasks;

import java.util.concurrent.Callable;

import app.auth.register.AuthorizationPresenter;

/**
 * Kind 1: the presenter's default service, registered as a device account when there is none.
 */
public final class DefaultServiceCallable implements Callable<Object> {
    public final Object owner;
    public final int kind;

    public DefaultServiceCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        return ((AuthorizationPresenter) owner).mRegistrationClient.getDefaultService();
    }
}
