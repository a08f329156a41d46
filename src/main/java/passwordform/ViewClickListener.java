package passwordform;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Clicks of the change-password form chosen by kind. Kind 0: the close button closes the form. */
public final class ViewClickListener implements View.OnClickListener {
    public final ChangePasswordView view;
    public final int kind;

    public ViewClickListener(ChangePasswordView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.close();
    }
}
