package app.feed.model;

import app.gifts.Gift;
import items.ArticleResult;

/** A gift card row of a feed (a gifted issue or subscription on offer), shown by GiftViewHolder (view type 7). */
public class GiftResult implements ArticleResult {
    public final Gift gift;

    public GiftResult(Gift gift) {
        this.gift = gift;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public String getKey() {
        return "gift:" + System.identityHashCode(gift);
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
