package com.evsanor.pressreader.android.reading.seltanix.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: a new picture either replaces the shown one at once (setDrawable) or fades in
 * over it (setDrawableAnimated), after which it becomes the background for the next change.
 */
public class AnimatedImageSwitcher extends FrameLayout {
    public static final long FADE_MILLIS = 300;

    private ImageView backgroundImage;
    private ImageView foregroundImage;

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundImage = createImage(context);
        foregroundImage = createImage(context);
        addView(backgroundImage);
        addView(foregroundImage);
    }

    private static ImageView createImage(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return image;
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getForegroundImage() {
        return foregroundImage;
    }

    /** Shows the picture at once. */
    public void setDrawable(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(1f);
        foregroundImage.setImageDrawable(drawable);
        backgroundImage.setImageDrawable(null);
    }

    /** Fades the picture in over the one shown now. */
    public void setDrawableAnimated(Drawable drawable) {
        ImageView shown = foregroundImage;
        foregroundImage = backgroundImage;
        backgroundImage = shown;
        foregroundImage.bringToFront();
        foregroundImage.setImageDrawable(drawable);
        foregroundImage.setAlpha(0f);
        foregroundImage.animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }
}
