package callbacks;

import android.view.View;

import bus.RxBus;
import events.ToolbarEvent;

/**
 * The font button of a text screen's tools bar: asks for the text size controls (a Font toolbar
 * event, as the flow screens' own font button posts). view is the screen's root view.
 */
public final class ClickHandler implements View.OnClickListener {
    public final View view;

    public ClickHandler(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        RxBus.instance.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.Font, v));
    }
}
