/*
 * Starts password recovery from the recovery field's done key. When the field holds text, it
 * dispatches a RecoveryAction with that text to AuthorizationFragment's view model, which sends
 * the request. It always returns false.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import ui.ViewExtensions;

public final class RecoverPasswordEditorListener implements TextView.OnEditorActionListener {
    public final TextInputLayout inputLayout;
    public final AuthorizationFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        TextInputLayout layout = inputLayout;
        AuthorizationFragment authorizationFragment = fragment;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(layout, "$this_apply");
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String text = ViewExtensions.getText(layout);
            boolean notEmpty = false;
            // Only length is checked, so a value of just spaces still starts recovery.
            if (text.length() > 0) {
                notEmpty = true;
            }
            if (notEmpty) {
                // The text is read from the layout a second time here, not taken from the value
                // checked above.
                authorizationFragment.getViewModel().dispatch(new AccountEvent.RecoveryAction(ViewExtensions.getText(layout)));
            }
        }

        // Returning false leaves the done action unconsumed, so the default handling for the key
        // still runs.
        return false;
    }

    public RecoverPasswordEditorListener(TextInputLayout textInputLayout, AuthorizationFragment authorizationFragment) {
        this.inputLayout = textInputLayout;
        this.fragment = authorizationFragment;
    }
}
