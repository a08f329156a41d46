/*
 * Paints each rectangle of an expunge onto a canvas. Page coordinates are mapped by scaleFactor
 * plus an offset, and rectangles that miss the canvas are skipped. A solid border is drawn as a
 * full rectangle with an inset fill over it, and the label is centred horizontally inside the
 * fill.
 */
package com.evsanor.pressreader.android.core.layout.expunges;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.di2.AppContainer;
import app.issue.LayoutRect;

import device.DeviceUtils;

public final class ExpungeRenderer {
    public static void draw(final Expunge expunge, final Canvas canvas, final float offsetX, final float offsetY, final float scaleFactor) {
        final Paint rectFillPaint = new Paint();
        rectFillPaint.setStyle(Paint.Style.FILL);
        rectFillPaint.setColor(expunge.fillColor);

        final Paint rectBorderPaint = new Paint();
        // FILL style is used for the border because the border is painted as a whole rectangle and
        // then mostly covered by the smaller fill.
        rectBorderPaint.setStyle(Paint.Style.FILL);
        rectBorderPaint.setColor(expunge.borderColor);

        final TextPaint labelPaint = new TextPaint();
        labelPaint.setColor(expunge.fontColor);
        // The scaled font size is divided by density and then converted from sp, which multiplies
        // by the scaled density. For example, fontSize 12, scaleFactor 1.5 and density 2 give 9
        // sp.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                (expunge.fontSize * scaleFactor) / DeviceUtils.density,
                AppContainer.getInstance().appContext.getResources().getDisplayMetrics()));
        labelPaint.setAntiAlias(true);

        for (final LayoutRect rect : expunge.rects) {
            final RectF canvasRect = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
            // Maps page units to canvas pixels. For example, left 10 with scaleFactor 2 and
            // offsetX 5 gives 25.
            final RectF labelRect = new RectF(rect.left * scaleFactor + offsetX,
                    rect.top * scaleFactor + offsetY,
                    (rect.left + rect.width) * scaleFactor + offsetX,
                    (rect.top + rect.height) * scaleFactor + offsetY);

            if (RectF.intersects(labelRect, canvasRect)) {
                if (expunge.borderStyle == Expunge.BorderStyle.Solid) {
                    canvas.drawRect(labelRect, rectBorderPaint);

                    // Shrink the fill area so the border stays visible
                    final int borderThicknessValue = expunge.borderThickness.ordinal() + 1;

                    labelRect.set(
                            (rect.left + borderThicknessValue) * scaleFactor + offsetX,
                            (rect.top + borderThicknessValue) * scaleFactor + offsetY,
                            (rect.left + rect.width - borderThicknessValue) * scaleFactor + offsetX,
                            (rect.top + rect.height - borderThicknessValue) * scaleFactor + offsetY);
                }

                canvas.drawRect(labelRect, rectFillPaint);

                if (!TextUtils.isEmpty(expunge.label)) {
                    // The text wraps to the fill width and starts at the fill's top edge, so it is
                    // centred horizontally but not vertically.
                    final StaticLayout staticLayout = new StaticLayout(
                            expunge.label,
                            labelPaint,
                            (int) labelRect.width(),
                            Layout.Alignment.ALIGN_CENTER,
                            1.0f, 0.0f, false);

                    // Save and restore keep the translate from shifting drawing for later
                    // rectangles.
                    canvas.save();
                    canvas.translate(labelRect.left, labelRect.top);
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
