/*
 * Forwards hotzone changes to the owning monitor. With an active hotzone access is already
 * granted, so the state is recomputed directly; otherwise onServiceChecked runs, which may first
 * load the current service's subscription.
 */
package app.autotranslate;

import callbacks.HotzoneController;
import kotlin.jvm.internal.Intrinsics;

public final class HotzoneChangeListener implements HotzoneController.Listener {
    public final AutoTranslateStateMonitor owner;

    public HotzoneChangeListener(AutoTranslateStateMonitor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        AutoTranslateStateMonitor owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.hotzoneController.state.isActive()) {
            owner.updateAutoTranslateState();
        } else {
            owner.onServiceChecked();
        }
    }
}
