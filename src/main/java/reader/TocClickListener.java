package reader;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;

import events.ToolbarEvent;

/**
 * Kind 1: the contents button of a reader's bottom bar was tapped; it asks for the page slider
 * (the pages and sections), anchored on the button.
 */
public final class TocClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TocClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 1) {
            return;
        }
        if (target instanceof PageViewToolbar) {
            ((PageViewToolbar) target).sendAction(ToolbarEvent.ToolbarButton.PageSlider, v);
        } else if (target instanceof FlowFragment) {
            FlowFragment.onItemClick((FlowFragment) target, ToolbarEvent.ToolbarButton.PageSlider, v, 0, null);
        }
    }
}
