package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.content.AccountApi;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Edits the account's personal info: shows the name and e-mail of the given profile, and saves a
 * changed e-mail to the server; the profile is then loaded again and the listener told.
 */
public class EditPersonalInfoView extends BaseUserInfoView {
    public final UserInfo userInfo;
    public final TextView nameView;
    public final EditText emailInput;
    public final Button saveButton;

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        super(context, null);
        this.userInfo = userInfo;
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Pushed over My Account (the dialog router), it has the window's ground of its own.
        android.util.TypedValue ground = new android.util.TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, ground, true);
        setBackgroundColor(ground.data);
        nameView = new TextView(context);
        emailInput = new EditText(context);
        emailInput.setHint(R.string.email_address);
        saveButton = new Button(context);
        saveButton.setText(R.string.settings_profile_edit);
        if (userInfo != null) {
            nameView.setText(userInfo.getName());
            emailInput.setText(userInfo.email);
        }
        addView(nameView);
        addView(emailInput);
        addView(saveButton);
        saveButton.setOnClickListener(v -> save());
    }

    /** Checks the e-mail, then sends it when it changed; a wrong address is shown on the field. */
    public void save() {
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getContext().getString(R.string.error_empty_email));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getContext().getString(R.string.error_invalid_email));
            return;
        }
        if (userInfo != null && email.equals(userInfo.email)) {
            if (listener != null) {
                listener.onConfirm();
            }
            return;
        }
        UserInfo changed = new UserInfo();
        changed.email = email;
        AccountApi.updateEmail(service, changed).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            if (repository != null) {
                repository.forget(service.getName());
            }
            if (listener != null) {
                listener.onConfirm();
            }
        }, error -> Toast.makeText(getContext(), TextUtils.isEmpty(error.getMessage())
                ? getContext().getString(R.string.error_network_error) : error.getMessage(), Toast.LENGTH_LONG).show());
    }
}
