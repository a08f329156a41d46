/*
 * Runs when an account-screen request completes: it clears the fragment's pending request and only
 * then refreshes the data, so the refresh runs with no request recorded as pending.
 */
package accounts;

import io.reactivex.functions.Action;

public final class PresenterRunnable implements Action {
    public final AccountDetailsFragment presenter;

    @Override
    public final void run() {
        final AccountDetailsFragment presenter = this.presenter;
        presenter.pendingRequest = null;
        presenter.refreshData();
    }

    public PresenterRunnable(AccountDetailsFragment presenter) {
        this.presenter = presenter;
    }
}
