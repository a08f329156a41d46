package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video or audio player placed over an issue page (a native player or a web embed). It plays
 * in the page's frame or full screen; a forced full-screen player can't leave full screen.
 */
public abstract class BaseVideoView extends FrameLayout {
    protected boolean mForceFullScreen;
    protected boolean mFullScreen;
    protected CancelListener mOnCancelListener;
    protected boolean attached;
    /** Small players may be taken off the page when it is tapped elsewhere. */
    public boolean dismissible = true;

    public BaseVideoView(Context context) {
        super(context);
    }

    public abstract void startPlayback(String videoUrl);

    public abstract void release(ViewGroup parentView);

    public abstract void updateViewRect(RectF viewRect);

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public boolean isFullscreen() {
        return isFullScreen();
    }

    public boolean getMForceFullScreen() {
        return mForceFullScreen;
    }

    public void setMFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
    }

    public boolean getMFullScreen() {
        return mFullScreen;
    }

    /** Taken off its page: playback stops. */
    public void onDetached(ViewGroup parent) {
        release(parent);
    }

    /** The page moved: the player follows the frame. */
    public void updateFrame(RectF frame) {
        updateViewRect(frame);
    }

    /** Switches between the page frame and full screen; the page lays the player out again. */
    public void toggleFullScreenMode(BaseVideoView view) {
        view.mFullScreen = view.mForceFullScreen || !view.mFullScreen;
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.requestLayout();
            parent.invalidate();
        }
    }

    /** Told when the player is closed. */
    public interface CancelListener {
        void onCancel();
    }

    /** A cancel listener that closes the player. */
    public interface OnCloseListener extends CancelListener {
        void onClose();

        @Override
        default void onCancel() {
            onClose();
        }
    }
}
