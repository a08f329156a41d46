/*
 * TypeEvaluator that animates a rounded cut-out in a dark overlay over a page preview. Each step
 * interpolates a RectF between the start and end rectangles, clears the shared bitmap, fills
 * everything outside the rectangle with translucent black and invalidates the ImageView showing
 * it. The interpolated rectangle is returned as the animated value.
 */
package pagepreview;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class PagePreviewFogEvaluator implements TypeEvaluator {
    public final ImageView pagePreviewFog;
    public final Bitmap bitmap;

    public PagePreviewFogEvaluator(ImageView pagePreviewFog, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(pagePreviewFog, "pagePreviewFog");
        this.pagePreviewFog = pagePreviewFog;
        this.bitmap = bitmap;
    }

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RectF startRect = (RectF) startValue;
        RectF endRect = (RectF) endValue;
        Intrinsics.checkNotNullParameter(startRect, "startValue");
        Intrinsics.checkNotNullParameter(endRect, "endValue");
        // Each edge moves by its difference times fraction, truncated to whole pixels; a left edge
        // going from 0 to 100 is at 25 when fraction is 0.25.
        RectF rect = new RectF(((float) ((int) ((endRect.left - startRect.left) * fraction))) + startRect.left, ((float) ((int) ((endRect.top - startRect.top) * fraction))) + startRect.top, ((float) ((int) ((endRect.right - startRect.right) * fraction))) + startRect.right, ((float) ((int) (fraction * (endRect.bottom - startRect.bottom)))) + startRect.bottom);
        Path path = new Path();
        path.addRoundRect(rect, 4.0f, 4.0f, Path.Direction.CW);
        Canvas canvas = new Canvas(this.bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // clipOutPath exists from API 26. Older versions get the same outside-only clip by XOR of
        // the path with the full canvas clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.XOR);
        }
        // Alpha 136 of 255 gives about 53% black outside the cut-out.
        canvas.drawARGB(136, 0, 0, 0);
        this.pagePreviewFog.invalidate();
        return rect;
    }
}
