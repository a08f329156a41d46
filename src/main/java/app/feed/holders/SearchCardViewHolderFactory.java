/*
 * Creates holders for search results. Type 1 becomes a section header. Article types 2 and 101 to
 * 106 get a tablet or phone search layout, depending on the flag given at construction. Any other
 * type falls back to the home-feed factory.
 */
package app.feed.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;

public final class SearchCardViewHolderFactory extends HomefeedViewHolderFactory {
    public final boolean isTablet;

    @Override
    public final BaseCellHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return SectionHeaderHolder.Companion.create(parent);
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                // Tablets inflate the tablet search layout into a LargeArticleHolder, and phones
                // get the phone layout in an ArticleTextViewHolder. In both cases the view is
                // inflated without attaching it to the parent.
                if (isTablet) {
                    View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                            .inflate(R.layout.search_tablet_article, parent, false);
                    return new LargeArticleHolder(view);
                }
                View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                        .inflate(R.layout.search_phone_article, parent, false);
                return new ArticleTextViewHolder(view);
            default:
                return super.createViewHolder(parent, viewType);
        }
    }

    public SearchCardViewHolderFactory(boolean isTablet) {
        this.isTablet = isTablet;
    }
}
