package com.evsanor.pressreader.android.oem.reading.seltanix.vh;

import feed.view.FeedAdapter;

/**
 * The home hub's cell factory: the feed cells plus the hub's blocks (newspaper headers,
 * publications blocks, ads). A selection in a publications block goes to listener. compact is the
 * single-column hub.
 */
public class OemHubFlowBlockViewHolderFactory extends FeedAdapter {
    public final boolean compact;

    public OemHubFlowBlockViewHolderFactory(boolean compact) {
        this.compact = compact;
    }

    /** The article cells keep their bookmark button in step with the article (read later), as the article feeds' factories do. */
    @Override
    public app.feed.holders.BaseCellHolder<?> createViewHolder(android.view.ViewGroup parent, int viewType) {
        return super.createViewHolder(parent, viewType).applyDefaultFilter();
    }

    /** A selection in one of the hub's publications blocks. */
    public interface ViewSelectionListener extends FeedAdapter.ViewSelectionListener {
    }
}
