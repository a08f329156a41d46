/*
 * Forwards a tap to the reader's navigation panel as its Title action, without the tapped view.
 */
package registration;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import events.ToolbarEvent;

/** Kind 5: the title of the reader's navigation panel (phones) was tapped. */
public final class TitleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TitleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 5 acts, not kind 1 as in the other panel listeners. Target must then be a
        // NewspaperViewNavigationPanel or the cast throws.
        if (kind == 5) {
            ((NewspaperViewNavigationPanel) target).sendAction(ToolbarEvent.ToolbarButton.Title);
        }
    }
}
