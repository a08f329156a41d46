/* Stand-in for the Twitter Kit tweet UI (not on Maven Central): only what the app calls. */
package com.twitter.sdk.android.core.models;

/** A tweet: its text and the user who wrote it. */
public class Tweet {
    public final long id;
    public final String text;
    public final User user;

    public Tweet(long id, String text, User user) {
        this.id = id;
        this.text = text;
        this.user = user;
    }
}
