/*
 * One slider cell holding up to two pages and their measured widths; getWidth adds the shared
 * paddingPx, read from resources once when the class loads, plus gapWidth.
 */
package app.pageslider.adapter;

import app.di2.AppContainer;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;

public final class PageSliderItem {

    public static final int paddingPx;

    static {
        paddingPx = AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.slider_item_padding);
    }

    public IssuePage leftPage;
    public IssuePage rightPage;
    public int leftWidth;
    public int rightWidth;
    public int gapWidth;

    public final int getWidth() { return leftWidth + rightWidth + paddingPx + gapWidth; }
}
