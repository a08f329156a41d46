package app.auth.register;

import io.reactivex.functions.Function;

/**
 * Kind 0: passes the service info of the presenter's service URL on unchanged; what it asks for
 * (sign-in required or a device registration) is decided by the consumer.
 */
public final class ServiceInfoHandler implements Function<Object, Object> {
    public final Object owner;
    public final int kind;

    public ServiceInfoHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object serviceInfo) {
        return serviceInfo;
    }
}
