/*
 * Lets a press on a non-audio video view toggle its control panel, and tells the touch system
 * whether the event was consumed, which happens only in full screen.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.view.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final  class VideoTouchListener implements View.OnTouchListener {
    public final VideoView videoView;

    public VideoTouchListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(this.videoView, "this$0");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Audio players ignore touches.
        if (!videoView.isAudio && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view1 = videoView.controlPanel;
            if (view1 == null) {
                // Kotlin lateinit check: a missing control panel throws.
                Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                throw null;
            } else if (view1.getVisibility() == View.GONE) {
                View view2 = videoView.controlPanel;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                } else {
                    view2.setVisibility(View.VISIBLE);
                    View view3 = videoView.controlPanel;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                        throw null;
                    } else {
                        view3.postDelayed(videoView.fullScreenListener, 3000);
                    }
                }
            } else {
                View view4 = videoView.controlPanel;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                    View view5 = videoView.controlPanel;
                    if (view5 != null) {
                        view5.removeCallbacks(videoView.fullScreenListener);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mControlPanel");
                    throw null;
                }
            }
        }
        // Returned for every event, including audio and non-down events. True consumes the touch
        // in full screen; false lets other handlers receive it.
        return videoView.getMFullScreen();
    }
}
