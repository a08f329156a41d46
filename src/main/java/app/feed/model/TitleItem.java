package app.feed.model;

import items.ArticleResult;

/** A plain text row of a feed (the debug string block, TitleCellHolder). */
public class TitleItem implements ArticleResult {
    public static final int VIEW_TYPE = 2147483646;

    public final String text;

    public TitleItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public String getKey() {
        return "title:" + text;
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
