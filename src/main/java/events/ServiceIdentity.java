/*
 * Wraps a non-null Service so that it compares and hashes by the service's key alone. Two
 * different Service objects with the same key then act as one map key or set entry.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceIdentity {

    public final Service service;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof ServiceIdentity)) {
            // Two services whose keys are both null count as equal here.
            return Intrinsics.areEqual(this.service.key, ((ServiceIdentity) obj).service.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the service key, matching equals.
        return this.service.key == null ? 0 : this.service.key.hashCode();
    }

    public static ServiceIdentity of(Service service) {
        return new ServiceIdentity(service);
    }

    /** The key that identifies the service (equals compares it). */
    public final String getValue() {
        return this.service.key;
    }

    public ServiceIdentity(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}
