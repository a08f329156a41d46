package app.feed;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.homefeed.BaseFeed;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import feed.FeedAdapter;

/**
 * The home feed's list adapter (HomeFeedFragment): the feed adapter over the home feed's data, its
 * listeners, page size chooser and view mode; the runnable runs when the list should scroll back.
 */
public class FeedAdapter2 extends FeedAdapter {
    public FeedAdapter2(BaseFeed feed, ArticleListener listener, ArticleLoader itemListener, PageSizeChooser layoutManager, ViewMode mode, Runnable runnable) {
        super(feed, listener, itemListener, layoutManager, mode, runnable);
    }
}
