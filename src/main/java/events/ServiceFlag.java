/*
 * Pairs a Service, possibly null, with a boolean flag. Equality is by identity.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceFlag {

    public final Service service;

    public final boolean flag;

    public ServiceFlag(Service service, boolean flag) {
        this.service = service;
        this.flag = flag;
    }
}
