/*
 * Feed cell holder that displays its layout with no data: bind ignores every argument and unbind
 * has nothing to release, so it behaves the same for any ArticleResult.
 */
package app.feed.holders;

import android.view.View;

import app.articledetails.ViewMode;
import items.ArticleResult;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.pressreader.android.core.Service;

public final class EmptyCellHolder extends BaseCellHolder<ArticleResult> {
    public static final int VIEW_TYPE = 0;


    public EmptyCellHolder(View view) {
        super(view);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void bind(Service service, ArticleResult articleResult, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
    }
}
