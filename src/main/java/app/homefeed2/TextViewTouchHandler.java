package app.homefeed2;

import android.view.MotionEvent;
import android.view.View;

import app.di2.AppContainer;

/**
 * The home feed's search field when inline search is off: it takes no input, and a tap on it
 * opens the search screen instead.
 */
public final class TextViewTouchHandler implements View.OnTouchListener {
    public final HomeFeedFragment fragment;

    public TextViewTouchHandler(HomeFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AppContainer.getInstance().getPageController().openSearch(fragment.getDialogRouter());
        }
        return true;
    }
}
