/*
 * Layout listener that has the sign-in fragment set up its dialog toolbar again after each layout
 * change.
 */
package app.ui3;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AuthorizationFragment fragment;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AuthorizationFragment authorizationFragment = this.fragment;
        // Runs on every layout pass of the view; the coordinates are ignored.
        authorizationFragment.setupDialogToolbar();
    }

    public LayoutChangeListener(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }
}
