/*
 * Replaces the toast-based error report of InfoPresenter with an alert dialog. The title starts as
 * a generic error string and the message as the throwable's own message; one specific validation
 * failure swaps both for e-mail-in-use strings and adds a forgot-password button handled by
 * DialogClickListener type 0.
 */
package app.ui.dialog;

import androidx.appcompat.app.AlertDialog;

import app.di2.AppContainer;
import app.host.AccountHost;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogPresenter extends InfoPresenter {
    public ErrorDialogPresenter(Service service, AccountHost infoView) {
        // No cached user is passed, so the first loadIssues call fetches the profile from the
        // service.
        super(service, infoView, null);
        Intrinsics.checkNotNullParameter(infoView, "infoView");
    }

    @Override
    public final void showError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        String title = AppContainer.getInstance().appContext.getString(R.string.error_dialog_title);
        Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.ge…tring.error_dialog_title)");
        String message = throwable.getMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.view.getContext());
        // Every variant of the dialog gets an OK button that dismisses it.
        builder.setPositiveButton(R.string.btn_ok, DismissListener.DEFAULT);
        // An e-mail already in use gets its own message and a way to restore the password.
        if ((throwable instanceof JsonException) && Intrinsics.areEqual(((JsonException) throwable).errorMessage, "Accounting.Validators.LogonEmailUniqueValidator.ErrorMessage")) {
            message = AppContainer.getInstance().appContext.getString(R.string.error_email_exists_restore_password);
            title = AppContainer.getInstance().appContext.getString(R.string.error_email_in_use);
            Intrinsics.checkNotNullExpressionValue(title, "getInstance().context.ge…tring.error_email_in_use)");
            builder.setNegativeButton(R.string.forgot_password, new DialogClickListener(this, 0));
        }
        builder.setTitle(title);
        // The message may still be null when the throwable carries none.
        builder.setMessage(message);
        builder.show();
    }
}
