/*
 * Focus listener for the sign-in screen that asks the fragment to show the keyboard for a field
 * when it gains focus.
 */
package app.ui3;

import android.view.View;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {
    public final AuthorizationFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AuthorizationFragment authorizationFragment = this.fragment;
        // Losing focus does nothing here.
        if (hasFocus) {
            authorizationFragment.showKeyboard(hasFocus, view);
        }
    }

    public KeyboardFocusListener(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }
}
