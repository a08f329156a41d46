package authorization;

import app.ui3.AuthorizationFragment;

/** The password recovery is given up (offline, the user cancelled): the recover button can be used again. */
public final class CancelRecoveryAction implements Runnable {
    public final AuthorizationFragment fragment;

    public CancelRecoveryAction(AuthorizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setRecoveryLoading(false);
    }
}
