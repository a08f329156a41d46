/*
 * Wraps a single Service and rejects null at construction. There is no equals override, so
 * equality is by identity.
 */
package events;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRef {

    public final Service service;

    public ServiceRef(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}
