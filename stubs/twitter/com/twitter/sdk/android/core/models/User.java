/* Stand-in for the Twitter Kit tweet UI (not on Maven Central): only what the app calls. */
package com.twitter.sdk.android.core.models;

/** A Twitter user: the name shown and the handle (screen name). */
public class User {
    public final String name;
    public final String screenName;

    public User(String name, String screenName) {
        this.name = name;
        this.screenName = screenName;
    }
}
