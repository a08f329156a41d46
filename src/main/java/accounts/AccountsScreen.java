package accounts;

/** The accounts screen; its Host is the screen of the main router that holds the account list. */
public interface AccountsScreen {
    interface Host {
    }
}
