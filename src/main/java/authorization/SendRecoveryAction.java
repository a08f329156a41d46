package authorization;

import app.ui3.AccountEvent;
import app.ui3.AuthorizationFragment;

/** Asks for the password recovery of the user name (once the device is online), as the recover button does. */
public final class SendRecoveryAction implements Runnable {
    public final AuthorizationFragment fragment;
    public final String userName;

    public SendRecoveryAction(AuthorizationFragment fragment, String userName) {
        this.fragment = fragment;
        this.userName = userName;
    }

    @Override
    public void run() {
        fragment.getViewModel().dispatch(new AccountEvent.RecoveryAction(userName));
    }
}
