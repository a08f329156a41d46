/*
 * Draws a logo centred on the canvas. By default it uses a shared, faint logotype, scaled to a
 * fixed width or to half the canvas width with its aspect ratio kept. setAlpha switches the
 * instance to a private copy of the logo, so alpha changes stay local to that instance.
 */
package app.onboarding3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;

public final class WatermarkDrawable extends Drawable {
    /**
     * Loaded once, when the class initializes, and shared by all instances. mutate() gives it its
     * own state, so the alpha set below does not affect other users of the same resource.
     */
    public static final Drawable logo = AppContainer.getInstance().appContext.getResources()
            .getDrawable(R.drawable.logotype_stack_transparent).mutate();
    public Drawable overlay;
    /**
     * A value of 0 selects half the canvas width; any other value is used as the logo width in
     * pixels.
     */
    public int width = 0;

    static {
        // Alpha 25 on the 0–255 scale makes the shared logo faint.
        logo.setAlpha(25);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // The private copy made by setAlpha takes precedence over the shared logo.
        Drawable drawable = this.overlay;
        if (drawable == null) {
            drawable = logo;
        }
        Drawable drawable2 = drawable;
        int i = this.width;
        // A width of 0 means half the canvas width
        int drawWidth = i == 0.0f ? (int) (((float) canvas.getWidth()) / 2.0f) : i;
        // Example: a 1000 px canvas with width 0 gives drawWidth = 500. A 200x100 logo then gives a
        // height of 100*500/200 = 250.
        int intrinsicHeight = (int) (drawable2.getIntrinsicHeight() * drawWidth * 1.0f / drawable2.getIntrinsicWidth());
        // The rect starts as the full canvas, then every side is replaced to centre the logo. With
        // the 1000 px wide, 800 px high canvas and a 500x250 logo, this gives left 250, right 750,
        // top 275, bottom 525.
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        rect.left = (canvas.getWidth() - drawWidth) / 2;
        rect.right = rect.left + drawWidth;
        rect.top = (canvas.getHeight() - intrinsicHeight) / 2;
        rect.bottom = rect.top + intrinsicHeight;
        drawable2.setBounds(rect);
        drawable2.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // The first call copies the shared logo through its constant state and mutates the copy,
        // so this instance's alpha never reaches the static logo. Later calls reuse the copy.
        if (this.overlay == null) {
            this.overlay = logo.getConstantState().newDrawable().mutate();
        }
        this.overlay.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
