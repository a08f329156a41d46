package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

/** The page view showing one page at a time (portrait, phones). */
public class SinglePageNewspaperView extends BaseRenderView {

    public SinglePageNewspaperView(Context context) {
        super(context);
    }

    public SinglePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPageSlots() {
        return 1;
    }
}
