/*
 * A stateless event signalling a bundle purchase. It has no fields, and it always prints as
 * BundlePurchased(status=null).
 */
package events;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BundlePurchasedEvent {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BundlePurchasedEvent)) {
            return false;
        }
        // After the type check, any other instance compares equal, because the remaining test
        // compares two constant nulls.
        Objects.requireNonNull((BundlePurchasedEvent) obj);
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        return true;
    }

    // The status is always null, so every instance has the same hash.
    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "BundlePurchased(status=null)";
    }
}
