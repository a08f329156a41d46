package app.feeditems;

import items.ArticleResult;

/**
 * The only row of a feed whose first page came back empty: the adapter shows its placeholder cell
 * (view type -4, a row that loads nothing by itself) instead of a loading row.
 */
public class EmptyItem implements ArticleResult {
    @Override
    public int getViewType() {
        return -4;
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
