/*
 * Dismiss listener for the eligibility-error dialog; any way the dialog closes, it clears the
 * presenter's pending subscriptions through dispose.
 */
package app.ui2;

import android.content.DialogInterface;

public final class EligibilityDismissListener implements DialogInterface.OnDismissListener {

    public final SubscriptionPresenter owner;

    public EligibilityDismissListener(SubscriptionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.dispose();
    }
}
