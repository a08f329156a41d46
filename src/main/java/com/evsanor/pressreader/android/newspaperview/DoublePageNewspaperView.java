package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.issue.IssuePage;

/**
 * The page view showing spreads: the cover alone, then pages 2-3, 4-5 ... side by side (the
 * other way round for right-to-left issues), the last page alone when the count is even.
 */
public class DoublePageNewspaperView extends BaseRenderView {

    public DoublePageNewspaperView(Context context) {
        super(context);
    }

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPageSlots() {
        return 2;
    }

    /** The spread of a page: it starts on an even page, except the cover, which stands alone. */
    @Override
    public IssuePage[] spreadOf(IssuePage page) {
        if (page.layout == null || page.number <= 1) {
            return new IssuePage[]{page};
        }
        int first = page.number / 2 * 2;
        IssuePage left = page.layout.getPage(first);
        IssuePage right = page.layout.getPage(first + 1);
        if (left == null) {
            return new IssuePage[]{page};
        }
        return right != null ? new IssuePage[]{left, right} : new IssuePage[]{left};
    }

    /** Spreads turn from the cover to 2-3, and back from 2-3 to the cover. */
    @Override
    public IssuePage pageAfterTurn(int direction) {
        if (currentPage == null || currentPage.layout == null) {
            return null;
        }
        int number = currentPage.number;
        int next = direction > 0 ? (number <= 1 ? 2 : number + 2) : (number <= 2 ? (number == 2 ? 1 : 0) : number - 2);
        return currentPage.layout.getPage(next);
    }

    /** The right edge of the pages on screen, in the parent's coordinates. */
    public float getDisplayBoxXRight() {
        RectF content = getContentRect();
        return getX() + content.right;
    }
}
