/*
 * Holder factory for the bookmarks list, with the view types checked in order. Type 1 gives a
 * section header, type 8 a bookmark page-set cell, types 2, 101–103, 105 and 106 a clickable
 * bookmark row, and 104 a bookmark row with one image. Both kinds of article row get the default
 * filter, and any other type falls through to the parent factory. Each layout is inflated with
 * attachToRoot false, because the RecyclerView attaches the view itself.
 */
package app.feed.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import ui.articles.ClickableItemHolder;
import ui.articles.ImageArticleHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkViewHolderFactory extends HomefeedViewHolderFactory {

    @Override
    public BaseCellHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return SectionHeaderHolder.creator.create(parent);
        }
        if (viewType == 8) {
            BookmarkPageSetViewHolder.Companion companion = BookmarkPageSetViewHolder.Companion;
            Context context = null;
            if (parent != null) {
                context = parent.getContext();
            }
            View inflate = LayoutInflater.from(context).inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new BookmarkPageSetViewHolder(inflate);
        }
        BaseCellHolder<?> holder;
        switch (viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            // Type 104 is left out of this group because it gets its own image layout in the next
            // case.
            case 105:
            case 106: {
                ClickableItemHolder.ClickableItemHolderCompanion companion2 = ClickableItemHolder.INSTANCE;
                Context context2 = null;
                View inflate2;
                if (parent != null) {
                    context2 = parent.getContext();
                }
                inflate2 = LayoutInflater.from(context2).inflate(R.layout.article_native_bookmarks_item_view, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "view");
                holder = new ClickableItemHolder(inflate2);
                holder.applyDefaultFilter();
                return holder;
            }
            // Unlike the other article types, 104 uses the one-image bookmark layout with an
            // ImageArticleHolder.
            case 104: {
                ImageArticleHolder.ImageArticleHolderCompanion companion2 = ImageArticleHolder.INSTANCE;
                Context context2 = null;
                View inflate2;
                if (parent != null) {
                    context2 = parent.getContext();
                }
                 inflate2 = LayoutInflater.from(context2).inflate(R.layout.article_native_bookmarks_one_image_item_view, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "view");
                holder = new ImageArticleHolder(inflate2);
                holder.applyDefaultFilter();
                return holder;
            }
            default:break;
        }
        // Types not matched above are created by the parent factory, and no default filter is
        // applied to them here.
        return super.createViewHolder(parent, viewType);
    }
}
