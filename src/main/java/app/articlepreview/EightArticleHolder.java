/*
 * Fills a feed cell that shows up to eight article previews. bind casts the incoming result to a
 * multi-article item. It then looks up each slot view, article1 to article8, in the cell and hands
 * the matching list entry, its style and the listener to the shared ArticlePreviewBinder. Slots
 * are filled in order, and a slot view the layout lacks is skipped together with its list entry.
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

public final class EightArticleHolder extends BaseCellHolder {

    /**
     * Static shared Binder instance; the nested class declares no members, so the instance carries
     * no state.
     */
    public static final Binder BINDER = new Binder();

    public EightArticleHolder(View cell) {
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
        // The cast throws ClassCastException if bind is handed any ArticleResult that is not a
        // MultiArticleItem.
        final MultiArticleItem multiArticle = (MultiArticleItem) data;

        final ViewGroup article1 = itemView.findViewById(R.id.article1);
        // The list is read only inside this check, so a layout without an article1 view neither
        // binds nor needs entry 0.
        if (article1 != null) {
            // Slot n takes list index n - 1, so article1 reads index 0 together with the style
            // stored on that same entry.
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article1, multiArticle.articles.get(0).article, multiArticle.articles.get(0).style);
        }

        final ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article2, multiArticle.articles.get(1).article, multiArticle.articles.get(1).style);
        }

        final ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article3, multiArticle.articles.get(2).article, multiArticle.articles.get(2).style);
        }

        final ViewGroup article4 = itemView.findViewById(R.id.article4);
        if (article4 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article4, multiArticle.articles.get(3).article, multiArticle.articles.get(3).style);
        }

        final ViewGroup article5 = itemView.findViewById(R.id.article5);
        if (article5 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article5, multiArticle.articles.get(4).article, multiArticle.articles.get(4).style);
        }

        final ViewGroup article6 = itemView.findViewById(R.id.article6);
        if (article6 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article6, multiArticle.articles.get(5).article, multiArticle.articles.get(5).style);
        }

        final ViewGroup article7 = itemView.findViewById(R.id.article7);
        if (article7 != null) {
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article7, multiArticle.articles.get(6).article, multiArticle.articles.get(6).style);
        }

        final ViewGroup article8 = itemView.findViewById(R.id.article8);
        if (article8 != null) {
            // If article8 exists and the list holds fewer than eight entries, get(7) throws
            // IndexOutOfBoundsException, since index 7 is the last one read.
            ArticlePreviewBinder.INSTANCE.bindArticle(listener, article8, multiArticle.articles.get(7).article, multiArticle.articles.get(7).style);
        }
    }

    public static final class Binder {
    }
}
