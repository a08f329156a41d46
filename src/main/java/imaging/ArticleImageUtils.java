/*
 * Draws a play badge straight onto the given bitmap's pixels, so the caller's bitmap itself is
 * changed.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/** Marks a media image as playable: a round badge with a play triangle drawn in its middle. */
public final class ArticleImageUtils {
    private ArticleImageUtils() {
    }

    public static void drawVideoIconOverlay(Bitmap bitmap) {
        // A Canvas can only draw into a mutable bitmap, so null or immutable input is left as is.
        if (bitmap == null || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        float cx = bitmap.getWidth() / 2f;
        float cy = bitmap.getHeight() / 2f;
        // The radius is an eighth of the shorter side: a 400x200 bitmap gives cx 200, cy 100, r
        // 25.
        float r = Math.min(cx, cy) / 4f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        Path play = new Path();
        // The triangle points right and spans r/3 left to r/2 right of centre.
        play.moveTo(cx - r / 3f, cy - r / 2f);
        play.lineTo(cx + r / 2f, cy);
        play.lineTo(cx - r / 3f, cy + r / 2f);
        play.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(play, paint);
    }
}
