package actions;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import events.ToolbarEvent;

/**
 * Kind 1: the font button of a flow screen's bottom bar; it asks for the text size controls, as the
 * reader's own font button does.
 */
public final class FontClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FontClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            FlowFragment.onItemClick((FlowFragment) target, ToolbarEvent.ToolbarButton.Font, v, 0, null);
        }
    }
}
