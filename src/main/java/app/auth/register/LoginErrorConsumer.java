/*
 * Handles a failed login for the authorization presenter. It logs the error, ends the loading
 * state, picks a message by error type and then reports it according to the presenter's mode. The
 * retry button goes through ErrorHandler with the same username, password and service, and the
 * cancel button goes through DialogActionListener in mode 0.
 */
package app.auth.register;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;
import java.util.Objects;

public final class LoginErrorConsumer implements io.reactivex.functions.Consumer {
    public final AuthorizationPresenter owner;
    public final String username;
    public final String password;
    public final String serviceName;

    public LoginErrorConsumer(AuthorizationPresenter owner, String username, String password, String serviceName) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.serviceName = serviceName;
    }

    @Override
    public void accept(Object t) {
        AuthorizationPresenter presenter = this.owner;
        String email = this.username;
        String passwordHashed = this.password;
        String serviceUrl = this.serviceName;
        Throwable th = (Throwable) t;
        Objects.requireNonNull(presenter);
        timber.log.Timber.e(th);
        // Loading is reported as finished on every path, before the error is delivered.
        presenter.notifyLoadingFinished();
        // An IOException gets the connection message; every other Throwable gets the authorization
        // message.
        String errorMessage = th instanceof IOException ? presenter.context.getString(R.string.error_connection) : presenter.context.getString(R.string.error_user_authorization);
        // Sign-in mode hands the error to the callback and disposes with no dialog; connection
        // errors get a non-cancelable retry/cancel dialog that retries with the same values; other
        // errors get a plain dialog.
        if (presenter.mSignInRequired) {
            presenter.notifyError(new AuthorizationException(errorMessage, th));
            presenter.dispose();
        } else if (th instanceof IOException) {
            AlertDialog.Builder showErrorAndRetry = new AlertDialog.Builder(presenter.context);
            showErrorAndRetry.setMessage(errorMessage);
            // A non-cancelable dialog ignores the back button and taps outside it, so it closes
            // only through retry or cancel.
            showErrorAndRetry.setCancelable(false);
            showErrorAndRetry.setPositiveButton(presenter.context.getString(R.string.btn_retry), new ErrorHandler(presenter, email, passwordHashed, serviceUrl));
            showErrorAndRetry.setNegativeButton(presenter.context.getString(R.string.btn_cancel), new DialogActionListener(presenter, 0));
            showErrorAndRetry.show();
        } else {
            presenter.showErrorDialog(errorMessage);
        }
    }
}
