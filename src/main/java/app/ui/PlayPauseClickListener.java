/*
 * Toggles a video view's playback on click and reports each toggle to analytics as a pauseReStart
 * event, typed audio or video by the view's isAudio flag. While the player is playing it pauses;
 * otherwise it starts playback through the prepared-playback listener.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.view.VideoView;

import app.callbacks3.RichMediaVideoData;
import app.issue.MediaItem;
import app.tracking.AnalyticsService;
import kotlin.jvm.internal.Intrinsics;

 final public class PlayPauseClickListener implements View.OnClickListener {
    public final MediaPlayer mediaPlayer;
    public final VideoView videoView;
    public final VideoView.PlaybackPreparedListener preparedListener;

    public PlayPauseClickListener(MediaPlayer mediaPlayer, VideoView videoView,
            VideoView.PlaybackPreparedListener preparedListener) {
        this.mediaPlayer = mediaPlayer;
        this.videoView = videoView;
        this.preparedListener = preparedListener;
    }

    @Override
    public final void onClick(View v) {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        VideoView videoView2 = this.videoView;
        VideoView.PlaybackPreparedListener onPreparedListener = this.preparedListener;
        Intrinsics.checkNotNullParameter(mediaPlayer2, "$mediaPlayer");
        Intrinsics.checkNotNullParameter(videoView2, "this$0");
        Intrinsics.checkNotNullParameter(onPreparedListener, "this$1");
        // Pausing switches the button to the play icon and pauses the widget VideoView rather than
        // calling the MediaPlayer itself.
        if (mediaPlayer2.isPlaying()) {
            ImageView imageView = videoView2.playButton;
            if (imageView != null) {
                imageView.setImageResource(android.R.drawable.ic_media_play);
                android.widget.VideoView videoView3 = videoView2.videoView;
                if (videoView3 != null) {
                    videoView3.pause();
                    boolean mFullScreen = videoView2.getMForceFullScreen() || videoView2.getMFullScreen();
                    // The floating play button appears only inline: not in forced or regular full
                    // screen, and not for audio.
                    if (!mFullScreen && !videoView2.isAudio) {
                        ImageView imageView3 = videoView2.floatPlayButton;
                        if (imageView3 != null) {
                            imageView3.setVisibility(View.VISIBLE);
                        } else {
                            // Kotlin lateinit checks: a missing play button, video view or
                            // floating button throws before any event is tracked.
                            Intrinsics.throwUninitializedPropertyAccessException("mFloatPlayButton");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mVideoView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPlayButton");
                throw null;
            }
        } else {
            onPreparedListener.startPlayback();
        }
        // Tracked on both branches, with the issue date, slug and page number from the view's
        // analytics data.
        AnalyticsService analyticsService = videoView2.analyticsTracker;
        MediaItem.MediaType mediaType = videoView2.isAudio ? MediaItem.MediaType.audio : MediaItem.MediaType.video;
        RichMediaVideoData videoData = videoView2.analyticsData;
        analyticsService.trackMediaEvent(mediaType, "pauseReStart", videoData.issueDate, videoData.issueSlug,
                videoData.pageNumber);
    }
}
