package clicks;

import android.view.View;

import bus.EventBus;
import events.ToolbarEvent;

/** Kind 6: the article tools row's font button: asks the reading screen for its font settings (the toolbar's font button). */
public final class FollowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FollowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        EventBus.INSTANCE.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.Font, v));
    }
}
