package app.homefeed;

import javax.inject.Provider;

/**
 * Hands out My Library's saved-items feed, built anew on each get: the user's "Read later"
 * collection behind its local cache (ReadLaterFeedFactory), the CachedFeed the library screen reads.
 */
public final class FeedFactory {
    public static final Provider<BaseFeed> provider = () -> ReadLaterFeedFactory.FACTORY.createReadLaterFeed();

    private FeedFactory() {
    }
}
