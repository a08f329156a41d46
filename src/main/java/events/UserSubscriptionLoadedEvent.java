/*
 * A value event reporting a service's loaded subscription state. Equality needs both the service
 * and the status to match, hashing combines the two, and toString prints both.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;

import kotlin.jvm.internal.Intrinsics;

public final class UserSubscriptionLoadedEvent {

    public final Service service;

    public final SubscriptionState status;

    @Override
    public final int hashCode() {
        // Computes the int-cast service id times 31 plus the status hash, with overflow wrapping
        // silently. For example, id 2 and a status hashing to 5 give 67.
        return this.status.hashCode() + (((int) this.service.serviceId) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserSubscriptionLoadedEvent(service=");
        builder.append(this.service);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(')');
        return builder.toString();
    }

    public UserSubscriptionLoadedEvent(Service service, SubscriptionState subscriptionState) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
        // The status may be null, because only the service is checked.
        this.status = subscriptionState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserSubscriptionLoadedEvent)) {
            return false;
        }
        UserSubscriptionLoadedEvent userSubscriptionLoadedEvent = (UserSubscriptionLoadedEvent) obj;
        if (!Intrinsics.areEqual(this.service, userSubscriptionLoadedEvent.service)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, userSubscriptionLoadedEvent.status)) {
            return false;
        }
        return true;
    }
}
