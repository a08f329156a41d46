/* Stand-in for the Twitter Kit SDK (not on Maven Central; tweet display is not rebuilt here): the video player of a tweet,
   on the platform's video view. */
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }
}
