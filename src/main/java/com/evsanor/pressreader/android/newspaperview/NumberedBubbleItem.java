/*
 * Numbered speech bubble drawn beside an article; it extends CommentBubble and implements
 * HighlightItem so renderers can hit-test and paint it like any shape. The bubble image is cached
 * in the inherited bitmap. It is rebuilt when sizeScale differs from toScale, when position
 * differs from articleId, or when no bitmap exists. Each draw then places the image by the
 * inherited bounds.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ui.CommentBubble;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.issue.Article;

import com.evsanor.kioskoymas.android.hc.R;

public final class NumberedBubbleItem extends CommentBubble implements HighlightItem {

    public NumberedBubbleItem(final Article article) {
        super(article);
    }

    @Override
    public boolean intersects(final RectF deviceArea, final float toScale) {
        // Compares the scaled bounds with the device area; intersect clips only this temporary
        // copy, so bounds is unchanged.
        RectF changeArea = new RectF(bounds.left * toScale, bounds.top * toScale, bounds.right * toScale, bounds.bottom * toScale);
        return changeArea.intersect(deviceArea);
    }

    @Override
    public RectF draw(final Canvas canvas, final float deltaWidth, float deltaHeight, final float toScale, float fromScale, boolean selected, float progress) {
        // An article id of 0 draws nothing.
        if (articleId == 0) {
            return null;
        }
        boolean createBitmap = sizeScale != toScale || position != articleId || bitmap == null;
        if (createBitmap) {
            // Sizes follow the zoom ratio: with sc 1 and scaledDensity 2, shift is 8 px and the
            // corner radius is sqrt(32), about 5.7 px.
            float sc = toScale / fromScale;
            float shift = 4 * sc * DeviceUtils.scaledDensity;
            float bubbleAngleRadius = (float) Math.sqrt(shift * shift / 2);
            int fontSize = (int) (AppContainer.getInstance().appContext.getResources().getDimension(R.dimen.bubble_text_size));
            final String text = String.valueOf(articleId);
            Paint paint = textPaint;
            paint.setTextSize(fontSize * sc);
            Rect textBounds = new Rect();

            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Text narrower than it is tall is widened to its height, so a single digit gets a
            // square text area.
            if (textBounds.width() < textBounds.height()) {
                textBounds.right = textBounds.left + textBounds.height();
            }
            // Width is the text plus one shift on each side; height adds a third shift for the
            // tail under the rounded body.
            RectF newBounds = new RectF(0, 0, textBounds.width() + shift * 2, textBounds.height() + shift * 2 + shift);

            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            try {
                final int bitmapWidth = (int) Math.ceil(newBounds.width());
                final int bitmapHeight = (int) Math.ceil(newBounds.height());
                // A zero-size result or a failed allocation returns null and leaves bitmap null,
                // so the next draw tries again.
                if (bitmapWidth < 1 || bitmapHeight < 1) {
                    return null;
                }
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                sizeScale = sc;
                position = articleId;
            } catch (Throwable t) {
                timber.log.Timber.e(t);
                return null;
            }
            Canvas c2 = new Canvas(bitmap);

            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, newBounds.width(), newBounds.height() - shift), bubbleAngleRadius, bubbleAngleRadius, Path.Direction.CCW);
            // The tail is a small triangle along the left edge, below the body.
            path.moveTo(0, newBounds.height() - shift * 2);
            path.lineTo(0, newBounds.height());
            path.lineTo(shift, newBounds.height() - shift);
            path.close();
            // The fill is hatePaint when article.pageNumber exceeds article.rotation, otherwise
            // likePaint.
            final Paint currentPaint = article.pageNumber > article.rotation ? hatePaint : likePaint;
            c2.drawPath(path, currentPaint);
            c2.drawText(text, newBounds.width() / 2, textBounds.height() + shift, paint);
            c2.save();
        }

        final Bitmap bitmap1 = bitmap;
        final RectF bounds1 = bounds;
        if (bitmap1 != null && bounds1 != null) {

            // The bubble is centred horizontally on the scaled right edge of bounds and sits with
            // its bottom on the scaled top.
            final float left = bounds1.right * toScale + deltaWidth - bitmap1.getWidth() / 2;
            final float top = bounds1.top * toScale + deltaHeight - bitmap1.getHeight();

            canvas.drawBitmap(bitmap1, left, top, null);
        }
        // Always null, so drawItems collects no change area for bubbles.
        return null;
    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public Object getPayload() {
        return article;
    }
}
