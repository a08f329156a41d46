/*
 * Fades both layers of an animated page preview together: on every animator frame the animated
 * value becomes the alpha of the next and the current layer.
 */
package app.seltanix.scroll;

import android.animation.ValueAnimator;

import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedPagePreview preview;

    public AlphaUpdateListener(AnimatedPagePreview preview) {
        this.preview = preview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does; any other type fails this cast.
        float alpha = (Float) animation.getAnimatedValue();
        preview.nextLayer.setAlpha(alpha);
        preview.currentLayer.setAlpha(alpha);
    }
}
