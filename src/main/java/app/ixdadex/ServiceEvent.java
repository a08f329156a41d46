/*
 * Event announcing a change of the current service. It requires a non-null service and compares
 * events by Service equality.
 */
package app.ixdadex;

import app.event.ServiceFeedEvent;
import com.evsanor.pressreader.android.core.Service;

public interface ServiceEvent extends ServiceFeedEvent {

    final class OnServiceChanged implements app.ixdadex.ServiceEvent {

       public final com.evsanor.pressreader.android.core.Service service;

       public OnServiceChanged(Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
      }

      @Override
       public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        
        if (!(other instanceof app.ixdadex.ServiceEvent.OnServiceChanged)) {
          return false;
        }
        
        var other$ = (app.ixdadex.ServiceEvent.OnServiceChanged) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(service, other$.service)) {
          return false;
        }
        
        return true;
      }

      @Override
       public final int hashCode() {
        // The hash is serviceId cast to int, while equals uses Service.equals. Equal events get
        // equal hashes only if equal services carry equal ids.
        return (int) service.serviceId;
      }

      @Override
       public final String toString() {
        return "OnServiceChanged(service=" + service + ')';
      }
    }
}
