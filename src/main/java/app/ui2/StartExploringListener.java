/*
 * Negative-button listener of the premium-access error dialog that only dismisses it;
 * UnlimitedDismissListener then clears the presenter's subscriptions.
 */
package app.ui2;

import android.content.DialogInterface;

public final class StartExploringListener implements DialogInterface.OnClickListener {

    public final SubscriptionPresenter owner;

    public StartExploringListener(SubscriptionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
