/*
 * Reports the outcome of a subscription request to a PublicationViewModel, and both outcomes first
 * turn off the issue-loading indicator.
 */
package app.home2;

import app.core.OrderHelper;
import app.subscription.SubscriptionManager;

public final class DownloadCallback implements SubscriptionManager.SubscriptionCallback {
    public final PublicationViewModel owner;
    public final boolean isBooksAvailable;
    public final boolean isRadio;
    public final OrderHelper.OrderState callbackResult;

    @Override
    public final void onSuccess() {
        owner.isLoadingIssues.postValue(false);
        // On success a flag is raised only when books are available: isRefreshing for radio,
        // isRetryVisible otherwise.
        if (isBooksAvailable) {
            if (isRadio) {
                owner.isRefreshing.postValue(true);
            } else {
                owner.isRetryVisible.postValue(true);
            }
        }

    }

    @Override
    public final void onError(String message) {
        owner.isLoadingIssues.postValue(false);
        // purchased becomes the inverse of isBooksAvailable (for example false when books are
        // available) before the favourite status is recomputed, and a null message is posted as an
        // empty string.
        callbackResult.purchased = !isBooksAvailable;
        owner.updateFavoriteStatus();
        owner.errorMessage.postValue(message != null ? message : "");
    }

    public DownloadCallback(PublicationViewModel owner, boolean isBooksAvailable, boolean isRadio, OrderHelper.OrderState callbackResult) {
        this.owner = owner;
        this.isBooksAvailable = isBooksAvailable;
        this.isRadio = isRadio;
        this.callbackResult = callbackResult;
    }
}
