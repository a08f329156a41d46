/*
 * Tells a GridLayoutManager how many spans each adapter position occupies by reading the span
 * field of the FeedAdapter item at that position.
 */
package app.span;

import androidx.recyclerview.widget.GridLayoutManager;

import feed.FeedAdapter;

public final class ItemSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final FeedAdapter provider;

    public ItemSpanLookup(FeedAdapter provider) {
        this.provider = provider;
    }

    @Override
    public final int getSpanSize(int position) {
        return provider.getItem(position).span;
    }
}
