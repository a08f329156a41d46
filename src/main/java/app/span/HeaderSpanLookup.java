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
        // Section headers, banners and footers take exactly one span. Every other item takes
        // headerSpan, so with headerSpan 3 those items fill three spans.
        return (item instanceof SectionHeader || item instanceof Banner || item instanceof Footer) ? 1 : headerSpan;
    }
}
