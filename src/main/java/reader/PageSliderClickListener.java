/*
 * Forwards a tap to a reader toolbar as its page slider action, and passes the tapped view along.
 */
package reader;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import events.ToolbarEvent;

/** Kind 1: the page slider button of the reader's toolbar (tablets) was tapped. */
public final class PageSliderClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PageSliderClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 acts, and then target must be a PageViewToolbar or the cast throws. Any
        // other kind ignores the tap.
        if (kind == 1) {
            ((PageViewToolbar) target).sendAction(ToolbarEvent.ToolbarButton.PageSlider, v);
        }
    }
}
