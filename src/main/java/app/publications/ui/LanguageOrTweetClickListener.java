/*
 * Click listener with two uses, chosen by kind. With kind 0, a language row tap is reported to the
 * language adapter's listener together with the adapter's filter. Any other kind handles a tap on
 * a tweet by opening its author's profile permalink. For tweets, the tweet view's own link
 * listener is preferred, and otherwise a VIEW intent is started, with a log entry through the
 * Twitter logger if nothing can handle it.
 */
package app.publications.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;
import app.util.IntentHelpers;
import catalog.CategoryFilter;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetLinkClickListener;
import com.twitter.sdk.android.core.Twitter;

public final class LanguageOrTweetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LanguageOrTweetClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    LanguageAdapter languageAdapter = (LanguageAdapter) this.target;
                    CategoryFilter language = (CategoryFilter) this.argument;
                    LanguageAdapter.OnLanguageClickListener listener = languageAdapter.listener;
                    // The listener is read at click time. With none set, the tap does nothing.
                    if (listener != null) {
                        listener.onLanguageClick(language, languageAdapter.filter);
                    }
                    return;
                }
            default:
                {
                    BaseTweetView tweetView = (BaseTweetView) this.target;
                    Tweet tweet = (Tweet) this.argument;
                    TweetLinkClickListener linkHandler = tweetView.tweetLinkClickListener;
                    // When a link listener is set on the tweet view, it takes the profile URL and
                    // no intent is started.
                    if (linkHandler != null) {
                        String profileUrl = TweetUtils.getProfilePermalink(tweet.user.screenName);
                        linkHandler.onLinkClick(tweet, profileUrl);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(TweetUtils.getProfilePermalink(tweet.user.screenName)));
                        // A false return means the intent was not started, and the only effect is
                        // an error line in the Twitter logger.
                        if (!IntentHelpers.safeStartActivity(tweetView.getContext(), intent)) {
                            Twitter.getLogger().e("TweetUi", "Activity cannot be found to open URL", null);
                        }
                    }
                    return;
                }
        }
    }
}
