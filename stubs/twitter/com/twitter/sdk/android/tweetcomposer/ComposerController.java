package com.twitter.sdk.android.tweetcomposer;

/**
 * Stand-in for the Twitter Kit tweet composer's controller (the Twitter SDK is an outside sign-in
 * and sharing service, not rebuilt here): posting a tweet and closing the composer only record what
 * was asked; nothing is sent.
 */
public class ComposerController {
    public String postedText;
    public boolean closed;

    public void onClose() {
        closed = true;
    }

    public interface ComposerCallbacks {
        void onTweetPost(String text);

        void onClose();
    }

    public static class ComposerCallbacksImpl implements ComposerCallbacks {
        public final ComposerController this$0;

        public ComposerCallbacksImpl(ComposerController controller) {
            this.this$0 = controller;
        }

        @Override
        public void onTweetPost(String text) {
            this$0.postedText = text;
        }

        @Override
        public void onClose() {
            this$0.onClose();
        }
    }
}
