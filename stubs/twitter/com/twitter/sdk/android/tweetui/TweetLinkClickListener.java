/* Stand-in for the Twitter Kit tweet UI (not on Maven Central): only what the app calls. */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

/** Takes the taps on a tweet view's links instead of the browser. */
public interface TweetLinkClickListener {
    void onLinkClick(Tweet tweet, String url);
}
