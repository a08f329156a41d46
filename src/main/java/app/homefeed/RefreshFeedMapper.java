/*
 * Decides what happens after ArticleRequest probes the home feed token kept in preferences.
 * nextToken is that stored token, and token is the one the caller asked for. On a JSON null result
 * it clears the caches and fetches afresh; otherwise it serves the cached feed.
 */
package app.homefeed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import app.di2.AppContainer;

import java.util.Objects;
import io.reactivex.functions.Function;

public final class RefreshFeedMapper implements Function {
    public final boolean force;
    public final int mode;
    public final String nextToken;
    public final ArticleRequest feed;
    public final String token;

    public RefreshFeedMapper(ArticleRequest feed, int mode, boolean force, String nextToken, String token) {
        this.feed = feed;
        this.mode = mode;
        this.force = force;
        this.nextToken = nextToken;
        this.token = token;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        ArticleRequest articleRequest = this.feed;
        int mode = this.mode;
        boolean force = this.force;
        String nextToken = this.nextToken;
        String token = this.token;
        Objects.requireNonNull(articleRequest);
        // A null response means the stored token is no longer valid: drop the caches and start over.
        if (jsonElement == JsonNull.INSTANCE) {
            AppContainer.getInstance().appContext.deleteFile("homefeed_cache");
            AppContainer.getInstance().appContext.deleteFile("related_stories_cache");
            // The stored token becomes "" here, not null.
            AppContainer.getInstance().getServerConfig().setHomeFeedToken("");
            articleRequest.items.clear();
            articleRequest.articles.clear();
            return articleRequest.fetchFeedPage(mode, "", force);
        }
        // A live token means the cache can be used. The stored token becomes the forward token,
        // the feed is marked as ended, and the cached feed is served, with ClearCacheOnError
        // reloading if the cache cannot be read.
        articleRequest.lastToken = nextToken;
        articleRequest.endReached = true;
        return articleRequest.fallbackFeed(mode).onErrorResumeNext(new ClearCacheOnError(articleRequest, mode, token, force));
    }
}
