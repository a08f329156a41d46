package com.evsanor.pressreader.android.reading.seltanix.views;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import app.seltanix.scroll.PreviewViews;
import app.seltanix.scroll.SwitchRunnable;

/**
 * Ends a page change: once the incoming layer has slid in, its drawable becomes the current
 * image and the incoming layer is hidden again.
 */
public final class PagePreviewHolder implements Animation.AnimationListener {
    public final PreviewViews previewViews;
    public final Drawable drawable;

    public PagePreviewHolder(PreviewViews previewViews, Drawable drawable) {
        this.previewViews = previewViews;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        previewViews.preview.post(new SwitchRunnable(this, drawable, 0));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
