/*
 * Holder factory for article feeds: view type 1 becomes a section header, every other type is
 * built by the parent factory, and the article types listed below also get the default filter
 * applied.
 */
package app.feed.holders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ArticleViewHolderFactory extends HomefeedViewHolderFactory {

    @NonNull
    @Override
    public BaseCellHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return SectionHeaderHolder.creator.create(parent);
        }
        BaseCellHolder<?> holder = super.createViewHolder(parent, viewType);
        switch (viewType) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                holder.applyDefaultFilter();
                break;
            default:
                break;
        }
        return holder;
    }
}
