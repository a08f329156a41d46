package app.catalog;

import app.content.XmlRequestCallable;

import com.evsanor.pressreader.android.core.Service;

/**
 * Maps a flag to an empty list or to a request run for the service.
 */
public final class ServiceFallbackMapper implements uo.h_2 {
    /**
     * Executes the follow-up action depending on the flag.
     *
     * @param value flag emitted by the access check.
     * @return single emitting the resulting list.
     */
    @Override
    public final Object apply(Object value) {
        Service service = this.service;
        Boolean flag = (Boolean) value;
        eq.i.f(service, "$service");
        eq.i.f(flag, "it");
        // A true flag emits sp.s.a without any request. Only a false flag builds
        // XmlRequestCallable for this service, and only that branch gets E(np.a_2.c).
        return flag.booleanValue() ? ro.u_2.s(sp.s.a) : ro.u_2.r(new XmlRequestCallable(service, 1)).E(np.a_2.c);
    }

    /** Service supplied to downstream handlers. */
    public final Service service;

    /**
     * Creates the mapper with the provided service.
     *
     * @param service current service.
     */
    public ServiceFallbackMapper(Service service) {
        this.service = service;
    }
}
