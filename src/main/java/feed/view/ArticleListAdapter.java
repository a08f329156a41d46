/*
 * Feed adapter that claims the article view types 2 and 101 through 106. For each it inflates
 * rss_article into an ArticlePreviewHolder with the default filter already applied, and every
 * other type goes to FeedAdapter's own holders.
 */
package feed.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;

import app.feed.holders.BaseCellHolder;

import kotlin.jvm.internal.Intrinsics;

import model.ArticleItem;

public final class ArticleListAdapter extends FeedAdapter {
    @Override
    public final BaseCellHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Example: type 2 skips the switch and gets a preview holder, and 106 breaks out to the
        // same path, while 1003 reaches the default and gets FeedAdapter's no-bookmarks holder.
        if (viewType != 2) {
            switch (viewType) {
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                    break;
                default:
                    return super.createViewHolder(parent, viewType);
            }
        }
        ArticlePreviewHolder.ArticlePreviewHolderCompanion companion = ArticlePreviewHolder.COMPANION;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_article, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        BaseCellHolder<ArticleItem> holder = new ArticlePreviewHolder(view);
        holder.applyDefaultFilter();
        return holder;
    }
}
