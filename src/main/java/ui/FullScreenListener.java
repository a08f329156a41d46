package ui;

import android.view.View;

import com.evsanor.pressreader.android.view.BaseVideoView;

/** Click on a player's full-screen control; kind 2 = a video view switches full screen on or off. */
public final class FullScreenListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FullScreenListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            BaseVideoView videoView = (BaseVideoView) target;
            videoView.toggleFullScreenMode(videoView);
        }
    }
}
