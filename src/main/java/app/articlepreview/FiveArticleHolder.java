/*
 * Fills a cell of five article previews from one multi-article item. Each slot view, article1 to
 * article5, that is present in the cell gets the list entry at the same position, bound through
 * ArticlePreviewBinder with the listener. The first three slots go through bindArticleWithMaxLines
 * with 10, and the last two go through plain bindArticle.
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

public final class FiveArticleHolder extends BaseCellHolder {

    public static final Binder BINDER = new Binder();

    public FiveArticleHolder(View cell) {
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
        // Any ArticleResult other than a MultiArticleItem makes this cast throw
        // ClassCastException.
        final MultiArticleItem multiArticle = (MultiArticleItem) data;

        final ViewGroup article1 = itemView.findViewById(R.id.article1);
        // A missing slot view skips the block, so its list index is never read.
        if (article1 != null) {
            // 10 is passed as the max-lines argument for each of slots 1 to 3, while slots 4 and 5
            // are bound without that argument.
            ArticlePreviewBinder.INSTANCE.bindArticleWithMaxLines(listener, article1,
                    multiArticle.articles.get(0).article, 10, multiArticle.articles.get(0).style);
        }

        final ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticleWithMaxLines(listener, article2,
                    multiArticle.articles.get(1).article, 10, multiArticle.articles.get(1).style);
        }

        final ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticleWithMaxLines(listener, article3,
                    multiArticle.articles.get(2).article, 10, multiArticle.articles.get(2).style);
        }

        final ViewGroup article4 = itemView.findViewById(R.id.article4);
        if (article4 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article4, multiArticle.articles.get(3).article, multiArticle.articles.get(3).style);
        }

        final ViewGroup article5 = itemView.findViewById(R.id.article5);
        if (article5 != null) {
            // Index 4 must exist whenever article5 is in the layout, or get throws
            // IndexOutOfBoundsException.
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article5,
                    multiArticle.articles.get(4).article, multiArticle.articles.get(4).style);

        }
    }

    public static final class Binder {
    }
}
