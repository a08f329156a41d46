/*
 * Fills a plain four-slot preview cell from one multi-article item. For each slot view, article1
 * to article4, present in the cell, the list entry at the same position and that entry's style are
 * passed with the listener to ArticlePreviewBinder.bindArticle. No slot gets a max-lines argument,
 * and slots are bound in list order.
 */
package app.articlepreview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.feed.holders.ArticlePreviewBinder;
import app.feed.holders.BaseCellHolder;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import loaders.ArticleLoader;
import items.ArticleResult;
import items.MultiArticleItem;

public final class FourPlainArticleHolder extends BaseCellHolder {

    public static final Binder BINDER = new Binder();

    public FourPlainArticleHolder(View cell) {
        super(cell);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void bind(Service service, ArticleResult data,
                     @NonNull ArticleListener listener,
                     ArticleLoader loader,
                     @NonNull PageSizeChooser pageSizeChooser,
                     @NonNull ViewMode viewMode) {
        // The cast throws ClassCastException for any result that is not a MultiArticleItem.
        final MultiArticleItem multiArticle = (MultiArticleItem) data;

        final ViewGroup article1 = itemView.findViewById(R.id.article1);
        // The null check makes each slot optional: a layout missing an id skips that block and
        // never reads its list entry.
        if (article1 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article1,
                    multiArticle.articles.get(0).article, multiArticle.articles.get(0).style);
        }

        final ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article2,
                    multiArticle.articles.get(1).article, multiArticle.articles.get(1).style);
        }

        final ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article3,
                    multiArticle.articles.get(2).article, multiArticle.articles.get(2).style);
        }

        final ViewGroup article4 = itemView.findViewById(R.id.article4);
        if (article4 != null) {
            // Index 3 is the highest read, so a list of fewer than four entries throws
            // IndexOutOfBoundsException when article4 exists.
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article4,
                    multiArticle.articles.get(3).article, multiArticle.articles.get(3).style);
        }
    }

    public static final class Binder {
    }
}
