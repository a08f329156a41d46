package app.library2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import app.homefeed.ListFeed;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import items.ArticleResult;

/**
 * Turns one page of a token-paged article list (kind 1: a monitor's articles,
 * TopNewsFeed/GetMonitorArticles) into the feed's items: the page's token is kept on the feed for the
 * next request, and an empty page marks the feed completed.
 */
public final class PrefetchHandler implements Function<JsonElement, SingleSource<List<ArticleResult>>> {
    public final ListFeed feed;
    public final int kind;

    public PrefetchHandler(ListFeed feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public SingleSource<List<ArticleResult>> apply(JsonElement response) {
        JsonArray articles = null;
        if (response != null && response.isJsonArray()) {
            articles = response.getAsJsonArray();
        } else if (response != null && response.isJsonObject()) {
            JsonObject page = response.getAsJsonObject();
            JsonElement token = page.has("Token") ? page.get("Token") : page.get("token");
            if (token != null && !token.isJsonNull()) {
                feed.token = token.getAsString();
            }
            JsonElement items = page.has("Articles") ? page.get("Articles") : page.get("items");
            if (items != null && items.isJsonArray()) {
                articles = items.getAsJsonArray();
            }
        }
        if (articles == null || articles.size() == 0) {
            feed.completed = true;
            return Single.just(Collections.<ArticleResult>emptyList());
        }
        return feed.parseItems(articles);
    }
}
