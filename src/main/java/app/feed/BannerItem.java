/*
 * Feed row with fixed view type 1004, no key, and an item id taken from its identity hash.
 */
package app.feed;

import items.ArticleResult;

public final class BannerItem implements ArticleResult {
    @Override
    public int getViewType() {
        return 1004;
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
