/*
 * An event requesting a service refresh, which ResultMapper kind 0 takes as input. It compares and
 * hashes by the service key, so repeated requests for one key are equal, and that includes two
 * services whose keys are both null.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRefreshEvent {

    public final Service service;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof ServiceRefreshEvent)) {
            return Intrinsics.areEqual(this.service.key, ((ServiceRefreshEvent) obj).service.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the service key, matching equals.
        return Objects.hashCode(this.service.key);
    }

    public ServiceRefreshEvent(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}
