package com.evsanor.pressreader.android.newspaperview;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.VideoWebView;

/**
 * Kind 1: the video's page finished loading: the player's web view shows, and the page's gesture
 * overlay is brought in front so the player keeps its taps and pinches.
 */
public final class PageViewTask implements Runnable {
    public final VideoWebView videoView;
    public final ViewGroup container;
    public final int kind;

    public PageViewTask(VideoWebView videoView, ViewGroup container, int kind) {
        this.videoView = videoView;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        videoView.webView.setVisibility(View.VISIBLE);
        videoView.gestureView.bringToFront();
        container.invalidate();
    }
}
