package app.views;

import android.view.View;

/**
 * Work posted to a view's queue, chosen by kind. Kind 0 redraws the view and lays it out again
 * after its content changed.
 */
public final class ViewPostRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewPostRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.invalidate();
            view.requestLayout();
        }
    }
}
