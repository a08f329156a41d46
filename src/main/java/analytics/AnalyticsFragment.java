package analytics;

import android.view.View;

import app.ui4.BaseFragment3;

/**
 * A screen that shows the analytics flags (accounts.ActionDispatcher kind 1 tells it that a flag
 * changed). Nothing in the tree opens it.
 */
public class AnalyticsFragment extends BaseFragment3 {

    /** A flag changed: the shown view is drawn again. */
    public void onFlagChanged() {
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }
}
