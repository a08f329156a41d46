package com.twitter.sdk.android.tweetui;

import android.view.View;
import android.widget.VideoView;

/**
 * Stand-in for Twitter Kit's tweet video player controller (tweet-ui is not on Maven Central): the
 * video view it plays and the call-to-action view a tap on the player shows or hides.
 */
public class PlayerController {
    public final VideoView videoView;
    public final View callToActionView;

    public PlayerController(VideoView videoView, View callToActionView) {
        this.videoView = videoView;
        this.callToActionView = callToActionView;
    }
}
