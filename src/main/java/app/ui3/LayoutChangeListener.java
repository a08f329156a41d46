package app.ui3;

import android.view.View;

/**
 * setupDialogToolbar runs on every layout change, whatever the bounds, so it must tolerate
 * repeated calls.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AuthorizationFragment fragment;

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AuthorizationFragment authorizationFragment = this.fragment;
        authorizationFragment.setupDialogToolbar();
    }

    public LayoutChangeListener(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }
}
