/*
 * Positive-button listener for the trial confirmation dialog built by TrialEligibilityConsumer; a
 * click dismisses the dialog and leaves the presenter's subscriptions running.
 */
package app.ui2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.Subscription;

public final class TrialConfirmListener implements DialogInterface.OnClickListener {

    public final SubscriptionPresenter owner;

    /**
     * The eligibility response behind the dialog; its promoCode is the one that was passed to
     * loadOffers.
     */
    public final TrialEligibilityResponse response;

    public TrialConfirmListener(SubscriptionPresenter owner, Subscription trialSubscription, TrialEligibilityResponse response) {
        this.owner = owner;

        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String str = response.promoCode;
    }
}
