/*
 * Shows one drawable on a page preview without animating between layers, putting it on both the
 * current and next images and fading the preview in if it was gone.
 */
package app.seltanix.scroll;

import android.view.View;
import android.graphics.drawable.Drawable;

import app.seltanix.scroll.PreviewViews;

public final class ImageSwapRunnable implements Runnable {
    public final PreviewViews views;
    public final Drawable drawable;

    public ImageSwapRunnable(PreviewViews views, Drawable drawable) {
        this.views = views;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // Both images get the same drawable, so whichever layer is on top shows this image.
        views.preview.currentImage.setImageDrawable(drawable);
        views.preview.nextImage.setImageDrawable(drawable);
        // Fade the preview in when it is still hidden
        if (views.preview.getVisibility() == View.GONE) {
            // Fades alpha from 0 to 1 with a duration argument of 500; an INVISIBLE preview is
            // left as it is, since only GONE triggers this.
            views.preview.animateVisibility(View.VISIBLE, 500, 0.0F, 1.0F);
        }
    }
}
