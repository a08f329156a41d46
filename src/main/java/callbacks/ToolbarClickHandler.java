package callbacks;

import android.view.View;

import bus.RxBus;
import events.ToolbarEvent;

/**
 * The "more" button of a text screen's tools bar: asks for the screen's more menu (a More toolbar
 * event with the button as the menu's anchor).
 */
public final class ToolbarClickHandler implements View.OnClickListener {
    public final Object screen;

    public ToolbarClickHandler(Object screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        RxBus.instance.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.More, v));
    }
}
