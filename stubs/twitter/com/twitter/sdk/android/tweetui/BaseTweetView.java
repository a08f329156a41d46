/* Stand-in for the Twitter Kit tweet UI (not on Maven Central): only what the app calls. */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.Tweet;

/** A view that shows one tweet; link taps go to the link listener when one is set. */
public abstract class BaseTweetView extends LinearLayout {
    public TweetLinkClickListener tweetLinkClickListener;
    public Tweet tweet;

    public BaseTweetView(Context context) {
        super(context);
    }

    public BaseTweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTweet(Tweet tweet) {
        this.tweet = tweet;
    }

    public void setTweetLinkClickListener(TweetLinkClickListener listener) {
        this.tweetLinkClickListener = listener;
    }
}
