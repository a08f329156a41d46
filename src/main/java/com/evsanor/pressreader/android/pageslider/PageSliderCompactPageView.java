/*
 * Page slider cell for the compact slider. It inflates the compact page layout and measures its
 * width with PageRenderer at compactImageHeight. That height is read once from app resources when
 * the class initialises, so AppContainer must hold an app context by then.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;

import app.thumbnail.PageRenderer;

public class PageSliderCompactPageView extends PageSliderPageView {
    public static int compactImageHeight = AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);

    static {
        AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_width);
    }

    public PageSliderCompactPageView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_slider_page_compact;
    }

    @Override
    public final int computeWidth() {
        return PageRenderer.measurePage(page.layout.getIssue(), page.number, compactImageHeight).outWidth;
    }
}
