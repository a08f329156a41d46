package app.feed.model;

import items.ArticleResult;

/** An empty text row that keeps space in a feed (BlankTextCellHolder shows no text). */
public class BlankTextItem implements ArticleResult {
    public final int viewType;

    public BlankTextItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public String getKey() {
        return "blank:" + viewType;
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
