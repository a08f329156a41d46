/*
 * Dismiss listener that clears all of the presenter's pending subscriptions whenever the dialog
 * closes, whether by a button or by cancel.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final SubscriptionPresenter owner;

    public DialogDismissHandler(SubscriptionPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.dispose();
    }
}
