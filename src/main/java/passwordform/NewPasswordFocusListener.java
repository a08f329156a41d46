package passwordform;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Checks the form's newPasswordInput field when the user leaves it, and shows or clears its error. */
public final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public NewPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String text = view.newPasswordInput.getEditText().getText().toString();
        view.newPasswordInput.setError(text.length() < 6 ? view.getString(R.string.error_password_short) : null);
    }
}
