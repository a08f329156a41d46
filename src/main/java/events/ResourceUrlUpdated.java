/*
 * A value event naming the service whose resource URL was updated. Equality, hashing and printing
 * all use the non-null service name, so events for the same name compare equal.
 */
package events;

import kotlin.jvm.internal.Intrinsics;


public final class ResourceUrlUpdated {

    public final String serviceName;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ResourceUrlUpdated(serviceName=");
        // For example, serviceName x prints as ResourceUrlUpdated(serviceName=x).
        return builder.append(this.serviceName).append(')').toString();
    }

    public ResourceUrlUpdated(String serviceName) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        this.serviceName = serviceName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceUrlUpdated)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceName, ((ResourceUrlUpdated) obj).serviceName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constructor's null check means this call never meets a null name.
        return this.serviceName.hashCode();
    }
}
