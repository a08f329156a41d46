/*
 * Cancel listener for the trial confirmation dialog: a back press or an outside touch clears the
 * presenter's subscriptions through dispose.
 */
package app.ui2;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final SubscriptionPresenter owner;

    public CancelListener(SubscriptionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.dispose();
    }
}
