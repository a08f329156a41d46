/*
 * Error fallback for the cached home feed. It ignores the error, drops the forward token and the
 * stored home feed token, and then calls loadFeed again with the original mode, token and force
 * flag.
 */
package app.homefeed;

import app.di2.AppContainer;
import io.reactivex.functions.Function;

public final class ClearCacheOnError implements Function {
    public final boolean force;
    public final int mode;
    public final ArticleRequest feed;
    public final String token;

    public ClearCacheOnError(ArticleRequest feed, int mode, String token, boolean force) {
        this.feed = feed;
        this.mode = mode;
        this.token = token;
        this.force = force;
    }

    @Override
    public final Object apply(Object o) {
        ArticleRequest articleRequest = this.feed;
        int mode = this.mode;
        String token = this.token;
        boolean force = this.force;
        articleRequest.lastToken = null;
        AppContainer.getInstance().getServerConfig().setHomeFeedToken(null);
        return this.feed.loadFeed(mode, token, force);
    }
}
