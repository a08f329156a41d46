/*
 * An immutable event carrying the Service whose account setting changed, and it rejects a null
 * service at construction. Equality defers to the Service's own equals, and toString prints
 * AccountSettingChanged(service=...).
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSettingChangedEvent {

    public final Service service;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AccountSettingChanged(service=");
        builder.append(this.service);
        builder.append(')');
        return builder.toString();
    }

    public AccountSettingChangedEvent(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountSettingChangedEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.service, ((AccountSettingChangedEvent) obj).service)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes on the service id cast to int rather than on the whole Service, so equal events
        // land in one bucket only while equal services carry the same id.
        return (int) this.service.serviceId;
    }
}
