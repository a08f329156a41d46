package app.auth.register;

import android.content.DialogInterface;

/**
 * "Retry" after a connection error while looking up the account's services: the same lookup runs
 * again with the same values.
 */
public final class ErrorHandler implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final String username;
    public final String password;
    public final String serviceName;

    public ErrorHandler(AuthorizationPresenter owner, String username, String password, String serviceName) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.serviceName = serviceName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activateDevice(username, password, serviceName);
    }
}
