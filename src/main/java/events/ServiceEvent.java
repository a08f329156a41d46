/*
 * An event carrying one Service, with no null check and identity equality.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceEvent {

    public final Service service;

    public ServiceEvent(Service service) {
        this.service = service;
    }
}
