/*
 * On leaving the confirm-password field, compares its text with the new-password field's text: a
 * mismatch shows the not-match error, and equal text clears it with null.
 */
package passwordform;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Checks the form's confirmPasswordInput field when the user leaves it, and shows or clears its error. */
public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public ConfirmPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus checks nothing and leaves any shown error in place.
        if (hasFocus) {
            return;
        }
        String text = view.confirmPasswordInput.getEditText().getText().toString();
        view.confirmPasswordInput.setError(!text.equals(view.newPasswordInput.getEditText().getText().toString()) ? view.getString(R.string.error_passwords_not_match) : null);
    }
}
