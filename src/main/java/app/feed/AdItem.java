package app.feed;

import items.ArticleResult;

/**
 * Ad row with view type 1003 and no key. Its id is the instance's identity hash.
 */
public final class AdItem implements ArticleResult {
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
