/*
 * A value event announcing that a service's user info changed. Equality defers to the Service's
 * equals, and toString prints ServiceUserInfoChangedEvent(service=...).
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceUserInfoChangedEvent {

    public final Service service;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ServiceUserInfoChangedEvent(service=");
        builder.append(this.service);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Unlike AccountSettingChangedEvent, there is no null check here, while hashCode reads the
     * service id, so a non-null service is expected.
     */
    public ServiceUserInfoChangedEvent(Service service) {
        this.service = service;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceUserInfoChangedEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.service, ((ServiceUserInfoChangedEvent) obj).service)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes on the service id cast to int, which stays consistent with equals only while
        // equal services carry equal ids.
        return (int) this.service.serviceId;
    }
}
