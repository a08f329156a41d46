package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.host.ContextHost;
import app.ui.dialog.LoginPresenter;

/**
 * The change-password form (layout change_password, inflated into this view by its dialog): the
 * current password, the new one twice, and a new e-mail when the account has none. The confirm
 * button's handler checks the fields and hands them to onChangePassword, which sends them through
 * the presenter; when the server has taken them the presenter calls reload, which tells the
 * dialog's listener.
 */
public class ChangePasswordView extends LinearLayout implements ContextHost {

    /** What the dialog hears: the change went through, or the form was closed. */
    public interface Listener {
        void onConfirm();

        void close();
    }

    /** Takes the checked fields of the form. */
    public interface FormListener {
        void onChangePassword(String currentPassword, String newPassword, String email);
    }

    public LoginPresenter presenter;
    public View toolbar;
    public View formLayout;
    public View confirmButton;
    public boolean emailRequired;

    // The form's fields, under the names the confirm handler reads.
    public TextInputLayout emailInput;
    public TextInputLayout currentPasswordInput;
    public TextInputLayout newPasswordInput;
    public TextInputLayout confirmPasswordInput;

    public Listener viewListener;
    public final FormListener listener = (currentPassword, newPassword, email) ->
            presenter.login(currentPassword, newPassword, emailRequired ? email : null);

    public ChangePasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.viewListener = listener;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public TextInputLayout getNewEmailLayout() {
        return emailInput;
    }

    public void setNewEmailLayout(TextInputLayout layout) {
        emailInput = layout;
    }

    public TextInputLayout getCurrentPasswordLayout() {
        return currentPasswordInput;
    }

    public void setCurrentPasswordLayout(TextInputLayout layout) {
        currentPasswordInput = layout;
    }

    public TextInputLayout getNewPasswordLayout() {
        return newPasswordInput;
    }

    public void setNewPasswordLayout(TextInputLayout layout) {
        newPasswordInput = layout;
    }

    public TextInputLayout getConfirmPasswordLayout() {
        return confirmPasswordInput;
    }

    public void setConfirmPasswordLayout(TextInputLayout layout) {
        confirmPasswordInput = layout;
    }

    /** The presenter's success: the password (and e-mail) changed. */
    @Override
    public void reload() {
        if (viewListener != null) {
            viewListener.onConfirm();
        }
    }

    public void close() {
        if (viewListener != null) {
            viewListener.close();
        }
    }
}
