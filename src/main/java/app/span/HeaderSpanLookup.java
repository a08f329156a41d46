package app.span;

import androidx.recyclerview.widget.GridLayoutManager;

import feed.FeedAdapter;

import items.Banner;
import items.Footer;
import items.ListItem;
import items.SectionHeader;

public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final FeedAdapter provider;
    public final int headerSpan;

    public HeaderSpanLookup(FeedAdapter provider, int headerSpan) {
        this.provider = provider;
        this.headerSpan = headerSpan;
    }

    @Override
    public final int getSpanSize(int position) {
        ListItem item = provider.getItem(position);
        // Section headers, banners and footers take headerSpan, so with headerSpan 3 they fill
        // three spans. Every other item takes exactly one span.
        return (item instanceof SectionHeader || item instanceof Banner || item instanceof Footer) ? headerSpan : 1;
    }
}
