package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Twitter Kit tweet composer's view (see ComposerController): the tweet's text
 * field and the callbacks its buttons call.
 */
public class ComposerView extends LinearLayout {
    public ComposerController.ComposerCallbacks callbacks;
    public final EditText tweetText;

    public ComposerView(Context context) {
        super(context);
        tweetText = new EditText(context);
        addView(tweetText);
    }

    public String getTweetText() {
        return tweetText.getText().toString();
    }
}
