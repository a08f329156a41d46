/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core;

/** The one Twitter runtime of the app, set up once with the app's config. */
public class Twitter {
    public static Twitter instance;
    private static final Logger LOGGER = new Logger();
    public final TwitterConfig config;

    public Twitter(TwitterConfig config) {
        this.config = config;
    }

    /** The runtime; it must have been set up first. */
    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
