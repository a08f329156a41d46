/*
 * Wraps a list of interests as one feed row, whose key and item id are fixed and the same for
 * every instance.
 */
package app.feed.model;

import java.util.List;

import app.interests.Interest;
import items.ArticleResult;

/** The feed's row of interests to follow (the interests carousel, view type 25). */
public class InterestsItem implements ArticleResult {
    public static final int VIEW_TYPE = 25;

    public final List<Interest> interests;

    public InterestsItem(List<Interest> interests) {
        this.interests = interests;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public String getKey() {
        // The key ignores the interests, so a row whose list changes keeps the same key and item
        // id.
        return "interests";
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
