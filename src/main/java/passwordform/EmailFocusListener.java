package passwordform;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Checks the form's emailInput field when the user leaves it, and shows or clears its error. */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public EmailFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String text = view.emailInput.getEditText().getText().toString();
        view.emailInput.setError(view.emailRequired && text.isEmpty() ? view.getString(R.string.error_empty_email) : null);
    }
}
