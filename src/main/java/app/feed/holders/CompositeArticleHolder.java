package app.feed.holders;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import items.ArticleResult;
import items.MultiArticleItem;
import loaders.ArticleLoader;
import model.ArticleItem;

/**
 * Composite cell of the two-, three- and four-column feed grids: slot articleN of the layout shows
 * entry N-1 of the item's articles. The first largeSlots slots get the full preview, the others the
 * small one. As in the other composite cells, a slot the layout lacks is skipped, and an item with
 * fewer articles than the layout has slots throws.
 */
public abstract class CompositeArticleHolder extends BaseCellHolder<ArticleResult> {
    static final int[] SLOTS = {R.id.article1, R.id.article2, R.id.article3, R.id.article4,
            R.id.article5, R.id.article6, R.id.article7, R.id.article8};

    private final int largeSlots;

    protected CompositeArticleHolder(View view, int largeSlots) {
        super(view);
        this.largeSlots = largeSlots;
    }

    @Override
    public void bind(Service service, ArticleResult data, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        MultiArticleItem multiArticle = (MultiArticleItem) data;
        for (int i = 0; i < SLOTS.length; i++) {
            ViewGroup slot = itemView.findViewById(SLOTS[i]);
            if (slot != null) {
                ArticleItem entry = multiArticle.articles.get(i);
                if (i < largeSlots) {
                    ArticlePreviewBinder.INSTANCE.bindArticle(listener, slot, entry.article, entry.style);
                } else {
                    ArticlePreviewBinder.INSTANCE.bindSmallArticle(listener, slot, entry.article, entry.style);
                }
            }
        }
    }
}
