package app.publications.ui;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

/**
 * Applies isFavorite to the switch without counting it as a user toggle. A null value throws on
 * unboxing.
 */
public final class SwitchCheckedObserver implements Observer {
    public final eq.w_2 isProgrammaticChange;
    public final SwitchCompat switchView;

    public SwitchCheckedObserver(eq.w_2 booleanRef, SwitchCompat switchView) {
        this.isProgrammaticChange = booleanRef;
        this.switchView = switchView;
    }

    @Override
    public final void onChanged(Object value) {
        eq.w_2 isProgrammaticChange = this.isProgrammaticChange;
        SwitchCompat switchView = this.switchView;
        Boolean checked = (Boolean) value;
        // the flag keeps the checked-change listener from reacting to this update
        isProgrammaticChange.a = true;
        switchView.setChecked(checked.booleanValue());
        // Reset right away, because setChecked calls the listener before returning and later user
        // taps must get through.
        isProgrammaticChange.a = false;
    }
}
