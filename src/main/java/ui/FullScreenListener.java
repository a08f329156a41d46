package ui;

import android.view.View;

import com.evsanor.pressreader.android.view.BaseVideoView;

/**
 * Click on a player's full-screen control; kind 2 = a video view switches full screen on or off.
 * Run (kind 2, posted 3 s after a touch showed a video view's controls): hides the controls again.
 */
public final class FullScreenListener implements View.OnClickListener, Runnable {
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

    @Override
    public void run() {
        if (kind == 2) {
            ((View) target).findViewById(com.evsanor.kioskoymas.android.hc.R.id.control_panel).setVisibility(View.GONE);
        }
    }
}
