/*
 * Observer that sets the subscribe switch from isFavorite, raising the shared BooleanRef around
 * setChecked so SubscribeCheckedListener ignores the change that call fires.
 */
package app.publications.ui;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Ref;

public final class SwitchCheckedObserver implements Observer {
    public final Ref.BooleanRef isProgrammaticChange;
    public final SwitchCompat switchView;

    public SwitchCheckedObserver(Ref.BooleanRef booleanRef, SwitchCompat switchView) {
        this.isProgrammaticChange = booleanRef;
        this.switchView = switchView;
    }

    @Override
    public final void onChanged(Object value) {
        Ref.BooleanRef isProgrammaticChange = this.isProgrammaticChange;
        SwitchCompat switchView = this.switchView;
        // A null value would throw when unboxed below.
        Boolean checked = (Boolean) value;
        // the flag keeps the checked-change listener from reacting to this update
        isProgrammaticChange.element = true;
        switchView.setChecked(checked.booleanValue());
        // Cleared right after, so later taps by the user are handled.
        isProgrammaticChange.element = false;
    }
}
