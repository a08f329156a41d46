/*
 * Relays each reachability update to the monitor's onServiceChecked and ignores the service list
 * passed in; the monitor reads the current service and offline state itself.
 */
package app.autotranslate;

import app.core.ReachabilityMonitor;

public final class ReachabilityChangeListener implements ReachabilityMonitor.ServicesListener {
    public final AutoTranslateStateMonitor owner;

    public ReachabilityChangeListener(AutoTranslateStateMonitor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(java.util.List<? extends com.evsanor.pressreader.android.core.Service> obj) {
        this.owner.onServiceChecked();
    }
}
