package app.feed;

import items.ArticleResult;

/**
 * Ad row with view type 1003 and no key. Its id is the instance's identity hash.
 */
public final class AdItem implements ArticleResult {
    /** The ad unit the row shows; null for a row whose unit is picked when it is bound. */
    public final app.ads2.AdUnit adUnit;

    public AdItem() {
        this(null);
    }

    public AdItem(app.ads2.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public int getViewType() {
        return 1003;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }
}
