/*
 * Holds two Service references in order. Neither is null-checked, and equality is by identity.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

public final class ServicePair {

    public final Service first;

    public final Service second;

    public ServicePair(Service service, Service service2) {
        this.first = service;
        this.second = service2;
    }
}
