/*
 * When the player reaches the end of its media, reports a complete event to the video view's
 * analytics tracker. The event is typed audio or video by the view's isAudio flag and carries the
 * issue date, slug and page number from the view's analytics data. No view state changes.
 */
package app.ui;

import android.media.MediaPlayer;

import com.evsanor.pressreader.android.view.VideoView;

import app.callbacks3.RichMediaVideoData;
import app.issue.MediaItem;
import app.tracking.AnalyticsService;
import kotlin.jvm.internal.Intrinsics;

public final  class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoView videoView2 = this.videoView;
        Intrinsics.checkNotNullParameter(videoView2, "this$0");
        AnalyticsService analyticsService = videoView2.analyticsTracker;
        MediaItem.MediaType mediaType = videoView2.isAudio ? MediaItem.MediaType.audio :
                MediaItem.MediaType.video;
        RichMediaVideoData videoData = videoView2.analyticsData;
        analyticsService.trackMediaEvent(mediaType, "complete", videoData.issueDate, videoData.issueSlug,
                videoData.pageNumber);
    }
}
