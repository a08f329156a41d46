/* Stand-in for the Twitter Kit SDK (not on Maven Central; tweet display is not rebuilt here): the play/pause control of
   a tweet's video. */
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

public class VideoControlView extends FrameLayout {
    public MediaController.MediaPlayerControl player;
    public final ImageButton stateControl;

    public VideoControlView(Context context) {
        super(context);
        stateControl = new ImageButton(context);
        addView(stateControl);
    }

    /** The button shows pause while the video plays, play otherwise. */
    public void updateStateControl() {
        boolean playing = player != null && player.isPlaying();
        stateControl.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
