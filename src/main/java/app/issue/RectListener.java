/*
 * Parses each ended element's text as a LayoutRect and appends it to a list owned by the caller.
 * Text for which LayoutRect.parse returns null is skipped.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

import android.sax.EndTextElementListener;

import java.util.List;

public final class RectListener implements EndTextElementListener {

    public RectListener(List currentRects) {
        this.currentRects = currentRects;
    }

    public final List currentRects;

    @Override
    public final void end(String text) {
        List currentRects = this.currentRects;
        Intrinsics.checkNotNullParameter(currentRects, "$currentRects");
        final LayoutRect rect = LayoutRect.parse(text);
        if (rect != null)
            currentRects.add(rect);

    }
}
