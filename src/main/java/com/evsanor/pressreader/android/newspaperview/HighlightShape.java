/*
 * Draws one highlight rectangle over a page, with its look chosen by type: a thin line along the
 * bottom edge, a nine-patch search shadow, a media item drawn by its payload, or a tinted
 * gradient. Bounds are held in page units. draw scales them and adds the offset, then
 * drawHighlight pads and clamps that rectangle in place before painting it. The paints and
 * drawables are static and shared by every instance, and each draw sets their stroke width, alpha
 * and bounds again.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import app.di2.AppContainer;
import app.issue.MediaItem;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

public final class HighlightShape implements HighlightItem
{
    // static fields
    public static final Paint highlightPaint      = new Paint();
    public static final Paint underlinePaint      = new Paint();
    public static final Rect  highlightPadding    = new Rect();
    public static final Rect  shadowPadding       = new Rect();
    public static final GradientDrawable highlightDrawable;
    public static final NinePatchDrawable shadowDrawable;
    public static final Paint outlinePaint;
    /**
     * Builds the shared paints and drawables once, when the class loads, so the application
     * container's context must already be available at that point.
     */
    static
    {
        int col = AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green);
        highlightPaint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.highlight_link));
        underlinePaint.setColor(col);
        underlinePaint.setStrokeWidth((int) (2 * DeviceUtils.density));

        highlightDrawable = (GradientDrawable) AppContainer.getInstance().appContext.getResources().getDrawable(R.drawable.highlight_drawable);
        // Keeps the RGB of the main color and masks its alpha byte with 0x17, so an opaque color
        // gives a fill at alpha 23 of 255.
        highlightDrawable.setColor(0x17ffffff & col);
        highlightDrawable.getPadding(highlightPadding);

        shadowDrawable = (NinePatchDrawable) AppContainer.getInstance().appContext.getResources().getDrawable(R.drawable.shadow_search);
        shadowDrawable.getPadding(shadowPadding);

        outlinePaint = new Paint();
        outlinePaint.setColor(0xff888888); // gray
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
    }

    // fields
    public final int     type;
    public       RectF   bounds;
    public       Object  payload; // a MediaItem for type 3

    /**
     * @param type 1 draws an underline, 2 the search shadow, 3 the payload,
     *             any other value the highlight drawable
     */
    public HighlightShape(RectF rect, int type, Object payload)
    {
        this.bounds = rect;
        this.payload = payload;
        this.type = type;
    }

    /**
     * Leaves bounds and payload null, so bounds must be assigned before the shape is drawn,
     * hit-tested, compared or hashed.
     */
    public HighlightShape()
    {
        type = 2;
    }

    /**
     * @return bounds after transformation
     */

    @Override
    public final RectF draw(Canvas canvas, float offsetX, float offsetY, float scale, float yScale, boolean outline, float alpha)
    {
        // Maps page units to canvas pixels: for example, left 10 at scale 2 with offsetX 5 gives
        // 25. drawHighlight then changes this same rectangle in place, so the returned bounds
        // include its padding and clamping.
        RectF ltBounds = new RectF(bounds.left * scale + offsetX, bounds.top * scale + offsetY, bounds.right * scale + offsetX, bounds.bottom * scale + offsetY);
        drawHighlight(canvas, ltBounds, scale, alpha);

        if(outline)
        {
            canvas.drawRect(ltBounds, outlinePaint);
        }
        return ltBounds;
    }

    @Override
    public final boolean intersects(RectF rect, float thumbnailScale)
    {
        // Scales without any offset, so rect is compared in scaled page space with no scroll
        // offset. intersect also trims this temporary rectangle, which is then discarded.
        RectF ltBounds = new RectF(bounds.left * thumbnailScale, bounds.top * thumbnailScale, bounds.right * thumbnailScale, bounds.bottom * thumbnailScale);
        return ltBounds.intersect(rect);
    }

    public final void drawHighlight(Canvas canvas, RectF rect, float scale, float alpha)
    {
        // Clamps to the canvas widened by 3 scaled units per side. A rectangle wholly off screen
        // ends with a size of zero or less and is skipped: left 500 and right 600 on a 400-wide
        // canvas at scale 1 get right 403.
        if (type == 1)
        {
            // clamp to slightly beyond the canvas
            float offset = 3.0f * scale;
            if (rect.left < -offset)
            {
                rect.left = -offset;
            }
            if (rect.top < -offset)
            {
                rect.top = -offset;
            }
            if (rect.right > canvas.getWidth() + offset)
            {
                rect.right = canvas.getWidth() + offset;
            }
            if (rect.bottom > canvas.getHeight() + offset)
            {
                rect.bottom = canvas.getHeight() + offset;
            }
            if (rect.width() > 0 && rect.height() > 0)
            {
                Paint linkPaint = this.highlightPaint;
                linkPaint.setStrokeWidth(1.0f * scale);
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linkPaint);
            }
        }
        else if (type == 3)
        {
            MediaItem item = (MediaItem) payload;
            // Grows by the shadow padding on each side without clamping, then lets the media item
            // draw itself into that area.
            rect.left -= shadowPadding.left;
            rect.right += shadowPadding.right;
            rect.top -= shadowPadding.top;
            rect.bottom += shadowPadding.bottom;
            if (rect.width() > 0 && rect.height() > 0)
            {
                item.draw(canvas, scale, rect);
            }
        }
        else
        {
            Drawable shadow;
            Rect padding;
            if (type == 2)
            {
                shadow = shadowDrawable;
                padding = shadowPadding;
            }
            else
            {
                shadow = highlightDrawable;
                padding = highlightPadding;
            }

            rect.left -= padding.left;
            rect.right += padding.right;
            rect.top -= padding.top;
            rect.bottom += padding.bottom;
            // Clamps so the padded rectangle starts no further before the canvas edge than its
            // padding and ends no further past it.
            if (rect.left < -padding.left)
            {
                rect.left = -padding.left;
            }
            if (rect.top < -padding.top)
            {
                rect.top = -padding.top;
            }
            if (rect.right > canvas.getWidth() + padding.right)
            {
                rect.right = canvas.getWidth() + padding.right;
            }
            if (rect.bottom > canvas.getHeight() + padding.bottom)
            {
                rect.bottom = canvas.getHeight() + padding.bottom;
            }
            if (rect.width() > 0 && rect.height() > 0)
            {
                // Alpha from 0 to 1 maps to drawable alpha 0 to 255. The cast truncates, so 0.5
                // gives 127.
                shadow.setAlpha((int) (alpha * 255));
                shadow.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                shadow.draw(canvas);

                // Corner lines grow with alpha up to 0.5 and then fade out. At alpha 0.25 each
                // line spans half its side at full opacity, at 0.75 it spans the whole side at
                // paint alpha 127, and at 1 no lines are drawn.
                float sscale = 2*Math.min(alpha, 0.5f);
                int loc = alpha > 0.5 ? (int) (255 - 255 * (2 * alpha - 1)) : 255;
                if (alpha < 1f)
                {
                    underlinePaint.setAlpha(loc);
                    // The four strokes start at the corners and run along the left, bottom, right
                    // and top sides for the fraction sscale of each side.
                    canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - (rect.bottom - rect.top) * sscale, underlinePaint);
                    canvas.drawLine(rect.right, rect.bottom, rect.right - (rect.right - rect.left) * sscale, rect.bottom, underlinePaint);
                    canvas.drawLine(rect.right, rect.top, rect.right, rect.top + (rect.bottom - rect.top) * sscale, underlinePaint);
                    canvas.drawLine(rect.left, rect.top, rect.left + (rect.right - rect.left) * sscale, rect.top, underlinePaint);
                }
            }
        }
    }

    @Override
    public final RectF getBounds()
    {
        return bounds;
    }

    @Override
    public final Object getPayload()
    {
        return payload;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Equality and hashCode use bounds only, so shapes of different type or payload over the
        // same rectangle are equal. Objects of other classes fall back to identity.
        if (o instanceof HighlightShape)
        {
            return ((HighlightShape)o).bounds.equals(bounds);
        }
        else
        {
            return super.equals(o);
        }
    }

    @Override
    public final int hashCode()
    {
        return bounds.hashCode();
    }
}
