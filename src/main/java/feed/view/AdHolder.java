package feed.view;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.AdWrapper;

import advertising.AdvertisementFramework;
import app.articledetails.ViewMode;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import items.ArticleResult;
import loaders.ArticleLoader;

/**
 * Advertisement cell of the feed (view type 26): a wrapper the ad framework's banner is put into.
 * No feed row carries an ad unit yet, so binding leaves the wrapper as it is.
 */
public final class AdHolder extends BaseCellHolder<ArticleResult> {
    public static final AdHolderCompanion COMPANION = new AdHolderCompanion();

    public final AdWrapper wrapper;
    public final AdvertisementFramework builder;

    public AdHolder(AdWrapper wrapper, AdvertisementFramework builder) {
        super(wrapper);
        this.wrapper = wrapper;
        this.builder = builder;
    }

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
    }

    public static final class AdHolderCompanion {
    }
}
