package app.homefeed;

import javax.inject.Provider;

/**
 * Hands out the home feed that the settings choose (FeedRegistry), built anew on each get: the
 * reader's bookmarks feed unless a collection or a profile is configured.
 */
public final class FeedFactory {
    public static final Provider<BaseFeed> provider = () -> FeedRegistry.factory.create();

    private FeedFactory() {
    }
}
