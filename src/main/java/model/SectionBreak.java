package model;

import items.ArticleResult;

/**
 * A feed item that ends the current section without starting another; the feed closes the section
 * with its footer there.
 */
public class SectionBreak implements ArticleResult {
    @Override
    public int getViewType() {
        return 12;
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
