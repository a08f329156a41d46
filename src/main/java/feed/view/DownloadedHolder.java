package feed.view;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import app.articledetails.ViewMode;
import app.feed.SectionHeaderItem;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import items.ArticleResult;
import loaders.ArticleLoader;

/**
 * The "my downloads" strip of the feed (view type 1002): the row's library view model loads the
 * downloaded issues into the strip.
 */
public final class DownloadedHolder extends BaseCellHolder<ArticleResult> {
    public DownloadedHolder(DownloadedView view) {
        super(view);
    }

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        ((DownloadedView) itemView).loadPublications(((SectionHeaderItem) item).viewModel);
    }
}
