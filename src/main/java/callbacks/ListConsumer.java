/*
 * Refreshes the owning hotzone controller whenever the reachability monitor reports a services
 * list, ignoring the list's contents.
 */
package callbacks;

import app.core.ReachabilityMonitor;

public final class ListConsumer implements ReachabilityMonitor.ServicesListener {
    public final HotzoneController owner;

    public ListConsumer(HotzoneController hotzoneController) {
        this.owner = hotzoneController;
    }

    @Override
    public final void accept(java.util.List<? extends com.evsanor.pressreader.android.core.Service> obj) {
        this.owner.refresh();
    }
}
