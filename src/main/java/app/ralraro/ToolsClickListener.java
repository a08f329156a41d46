/*
 * Toolbar click handler that posts an event on the global EventBus. Kind 0 posts a Title toolbar
 * event, and any other kind posts a SyncEvent built with 1. TOOLS_LISTENER is a shared instance of
 * the second kind, and it can be reused because the class keeps no per-view state.
 */
package app.ralraro;

import android.view.View;

import bus.EventBus;
import events.ToolbarEvent;
import app.sync.SyncEvent;

public final class ToolsClickListener implements View.OnClickListener {
    public static final ToolsClickListener TOOLS_LISTENER = new ToolsClickListener(1);
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    EventBus.INSTANCE.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.Title));
                    return;
                }
            default:
                {
                    EventBus.INSTANCE.post(new SyncEvent(1));
                    return;
                }
        }
    }

    public ToolsClickListener(int kind) {
        this.kind = kind;
    }
}
