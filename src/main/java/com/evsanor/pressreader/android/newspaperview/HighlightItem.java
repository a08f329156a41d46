/*
 * Contract for a drawable highlight that has page bounds, carries a payload and can be hit-tested
 * against a rectangle at a given scale.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface HighlightItem
{
    /**
     * @return bounds after transform
     */
    RectF draw(Canvas canvas, float x, float y, float thumbnailScale, float zoom, boolean outline, float fcolor);

    RectF getBounds();

    Object getPayload();

    boolean intersects(RectF rect, float scale);
}
