/* Stand-in for the Twitter Kit tweet UI (not on Maven Central): only what the app calls. */
package com.twitter.sdk.android.tweetui;

import java.util.Locale;

/** Addresses of tweets and profiles on the web. */
public final class TweetUtils {
    private TweetUtils() {
    }

    /** The web address of a user's profile. */
    public static String getProfilePermalink(String screenName) {
        return String.format(Locale.US, "https://twitter.com/%s", screenName);
    }
}
