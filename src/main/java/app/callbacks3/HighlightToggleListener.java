/*
 * When its section is selected, clears the selection for the stored item, flips the full-screen
 * highlight flag in AppContext, saves it under show_highlight_full_screen, and redraws the render
 * view if there is one.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import menu.FeedSection;
import config.AppContext;
import ui.ViewItem;

public final class HighlightToggleListener implements FeedSection.SectionListener {
    public final ViewItem item;
    public final NewspaperView view;

    public HighlightToggleListener(NewspaperView newspaperView, ViewItem viewItem) {
        this.view = newspaperView;
        this.item = viewItem;
    }

    @Override // feed.FeedSection.SectionListener
    public final void onSectionSelected(int i) {
        NewspaperView newspaperView = this.view;
        ViewItem viewItem = this.item;
        String str = NewspaperView.TAG;
        newspaperView.clearSelection(viewItem);
        AppContext appContext = newspaperView.appContext;
        boolean z = !appContext.highlightFullScreen;
        // The in-memory flag is set before apply() writes the preference in the background, so
        // later reads of appContext see the new value at once.
        appContext.highlightFullScreen = z;
        appContext.preferences.edit().putBoolean("show_highlight_full_screen", z).apply();
        BaseRenderView renderView = newspaperView.getRenderView();
        if (renderView != null) {
            renderView.invalidate();
        }
    }
}
