/*
 * Cross-animates a page preview to a new image. When run, it puts the drawable on the next image,
 * then starts the first animation set on the next layer and the second on the current layer.
 */
package app.seltanix.scroll;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationSet;

import app.seltanix.scroll.PreviewViews;

public final class AnimatedSwapRunnable implements Runnable {
    public final PreviewViews views;
    public final Drawable drawable;
    public final AnimationSet firstAnimation;
    public final AnimationSet secondAnimation;

    public AnimatedSwapRunnable(PreviewViews views, Drawable drawable, AnimationSet firstAnimation, AnimationSet secondAnimation) {
        this.views = views;
        this.drawable = drawable;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
    }

    @Override
    public final void run() {
        // The drawable goes in before the animations start, so the incoming layer already shows
        // the new image when it begins to move.
        views.preview.nextImage.setImageDrawable(drawable);
        views.preview.nextLayer.startAnimation(firstAnimation);
        views.preview.currentLayer.startAnimation(secondAnimation);
    }
}
