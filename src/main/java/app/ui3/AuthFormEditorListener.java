/*
 * Listens for editor actions on the authorization form's input fields and asks
 * AuthorizationFragment to validate its inputs when the done key is pressed. It reads the form
 * binding from the fragment, which must already be set up, and always returns false so that the
 * event is not marked as consumed.
 */
package app.ui3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import bindings.AuthorizationFormBinding;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import ui.ViewExtensions;

/**
 * On the done action, validates the authorization form, but only when both fields are filled
 * in.
 */
public final class AuthFormEditorListener implements TextView.OnEditorActionListener {
    public final AuthorizationFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AuthorizationFragment authorizationFragment = fragment;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        AuthorizationFormBinding form = authorizationFragment.authorizationForm;
        // The fragment's form binding must be assigned before any editor action arrives; if it is
        // not, the Kotlin runtime throws UninitializedPropertyAccessException.
        if (form == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
            throw null;
        }

        TextInputLayout userNameLayout = form.userNameLayout;
        boolean bothMatch = false;
        // The password text is checked only when the user name is filled. bothMatch stays
        // false otherwise.
        if (!TextUtils.isEmpty(ViewExtensions.getText(userNameLayout))) {
            AuthorizationFormBinding currentForm = authorizationFragment.authorizationForm;
            if (currentForm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
                throw null;
            }
            if (!TextUtils.isEmpty(ViewExtensions.getText(currentForm.passwordLayout))) {
                bothMatch = true;
            }
        }

        // Other actions, such as next, do nothing here even when both fields are filled.
        if (actionId == EditorInfo.IME_ACTION_DONE && bothMatch) {
            authorizationFragment.validateInputs();
        }

        // Returning false leaves the action unconsumed, so the platform's default handling for the
        // key still runs.
        return false;
    }

    public AuthFormEditorListener(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }
}
