/*
 * Reacts to a subscription change for the order screen. Both outcomes publish enabled as false. On
 * error, purchased is set to the negation of isPaid and republished, and the message goes to the
 * alerts stream, with null sent as an empty string.
 */
package app.library;

import app.subscription.SubscriptionManager;

public final class DialogResultCallback implements SubscriptionManager.SubscriptionCallback {
    public final IssueDateViewModel owner;
    public final boolean isPaid;

    public DialogResultCallback(IssueDateViewModel owner, boolean isPaid) {
        this.owner = owner;
        this.isPaid = isPaid;
    }

    @Override
    public final void onSuccess() {
        owner.setEnabled(false);
    }

    @Override
    public final void onError(String th) {
        owner.setEnabled(false);
        owner.getResult().purchased = !this.isPaid;
        owner.refreshFavorite();
        owner.searchResult.onNext(th == null ? "" : th);
    }
}
