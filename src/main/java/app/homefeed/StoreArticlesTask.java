/*
 * Used when a page has no articles to fetch: reports the items to the owner with the given
 * position and returns the same array unchanged for the next mapping step.
 */
package app.homefeed;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class StoreArticlesTask implements Callable<JsonArray> {

    public final ArticleRequest owner;
    public final JsonArray items;
    public final int position;

    public StoreArticlesTask(ArticleRequest owner, JsonArray items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public JsonArray call() {
        owner.notifyPage(items, position, 0);
        return items;
    }
}
