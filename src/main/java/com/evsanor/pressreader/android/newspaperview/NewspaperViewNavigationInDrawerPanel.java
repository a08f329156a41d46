package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader's navigation panel when it sits in the drawer: the drawer slides it in and out, so
 * the panel itself always stays in place.
 */
public class NewspaperViewNavigationInDrawerPanel extends NewspaperViewNavigationPanel {

    public NewspaperViewNavigationInDrawerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void slideTo(boolean visible, int duration) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTranslationX(0);
        if (!visible && searchView != null) {
            searchView.clearFocus();
        }
    }
}
