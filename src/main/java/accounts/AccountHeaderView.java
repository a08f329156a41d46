package accounts;

/**
 * The account actions at the foot of an account's details: sign out (onCreateAccountClick, the
 * sign-out row) and delete the account (onSignInClick, the delete row). The accounts screen answers
 * them with its confirm dialogs.
 */
public final class AccountHeaderView {

    public interface Listener {
        /** The delete-account row was clicked. */
        void onSignInClick();

        /** The sign-out / reset-activation row was clicked. */
        void onCreateAccountClick();
    }

    private AccountHeaderView() {
    }
}
