package app.feed.holders;

import android.view.View;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import loaders.ArticleLoader;
import model.ArticleItem;

/**
 * Article cell of the article flow (view type 2) and base of the home feed article cells. A
 * bookmark updater installed by applyDefaultFilter runs after every bind.
 */
public class RalraRoArticleHolder extends ArticleHolderBase {
    public static final Companion Companion = new Companion();
    public Function1<? super RalraRoArticleHolder, Unit> bookmarkUpdater;

    public RalraRoArticleHolder(View view) {
        super(view);
    }

    @Override
    public void bindContent(ArticleItem item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        super.bindContent(item, listener, loader, pageSizeChooser, mode);
        if (bookmarkUpdater != null) {
            bookmarkUpdater.invoke(this);
        }
    }

    public static final class Companion {
    }
}
