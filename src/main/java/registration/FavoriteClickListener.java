/*
 * Forwards a tap to the reader's navigation panel as its Favorites action. The tapped view itself
 * is not passed on.
 */
package registration;

import android.view.View;

import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import events.ToolbarEvent;

/** Kind 1: the follow (favourite) button of the reader's navigation panel was tapped. */
public final class FavoriteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FavoriteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 acts, and then target must be a NewspaperViewNavigationPanel or the cast
        // throws. Other kinds do nothing.
        if (kind == 1) {
            ((NewspaperViewNavigationPanel) target).sendAction(ToolbarEvent.ToolbarButton.Favorites);
        }
    }
}
