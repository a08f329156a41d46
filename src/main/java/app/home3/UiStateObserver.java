package app.home3;

import androidx.lifecycle.Observer;

import app.core.SingleUseToken;
import app.feed.model.FeedEntry;

/**
 * The multi-RSS home's reaction to the hub's feed entries, each taken once: a loading entry
 * refreshes the screen, an empty entry (the service changed) reloads the hub.
 */
public final class UiStateObserver implements Observer<FeedEntry> {
    public final MultipleRssHomeFragment fragment;

    public UiStateObserver(MultipleRssHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(FeedEntry token) {
        SingleUseToken content = token != null ? token.tryClaim() : null;
        if (content instanceof FeedEntry.LoadingEntry) {
            fragment.onRefresh();
        } else if (content instanceof FeedEntry.EmptyEntry) {
            fragment.getViewModel().refresh();
        }
    }
}
