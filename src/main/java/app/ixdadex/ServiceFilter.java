/*
 * RxJava predicate with two shared instances chosen by kind. SERVICE_ADDED passes service-added
 * pairs whose first service is synced. URL_UPDATED passes resource-URL updates for the default
 * service name. Each kind casts its input to its own event type, so it fits only that stream.
 */
package app.ixdadex;

import app.translation.Urls;
import events.ResourceUrlUpdated;
import events.ServicePair;

public final class ServiceFilter implements io.reactivex.functions.Predicate {

   public static final app.ixdadex.ServiceFilter SERVICE_ADDED = new ServiceFilter(0);

   public static final app.ixdadex.ServiceFilter URL_UPDATED = new ServiceFilter(1);

   public final int $kind;

   public ServiceFilter(int $kind) {
    this.$kind = $kind;
  }

  @Override
   public final boolean test(Object o) {
    switch ($kind) {
      case 0: {
        var serviceAdded = ((ServicePair)o);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceAdded, "serviceAdded");
        return serviceAdded.first.synced;
      }
      default: {
        var it = ((ResourceUrlUpdated)o);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return kotlin.jvm.internal.Intrinsics.areEqual(it.serviceName, Urls.DEFAULT.value);
      }
    }
  }
}
