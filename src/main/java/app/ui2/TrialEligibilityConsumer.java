/*
 * Handles the zipped Quadruple from SubscriptionFlowFunction on the main thread and decides which
 * dialog to show. The first offer with a promo campaign counts as the trial. If there is none, or
 * the response is not eligible, it resets data storage, shows an error dialog worded by premium
 * access, and posts TrialErrorEvent. Otherwise, unless silent, it shows a confirmation with the
 * price, the duration and a date filled into a template.
 */
package app.ui2;

import io.reactivex.functions.Consumer;

import android.util.SparseArray;
import androidx.appcompat.app.AlertDialog;

import app.util.Templates;

import bus.EventBus;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import app.di2.AppContainer;

import events.TrialErrorEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tuple.Quadruple;

public final class TrialEligibilityConsumer implements Consumer {

    public final SubscriptionPresenter owner;

    public final boolean silent;

    public TrialEligibilityConsumer(SubscriptionPresenter owner, boolean silent) {
        this.owner = owner;

        this.silent = silent;
    }

    @Override
    public final void accept(Object value) {
        SubscriptionPresenter presenter = this.owner;

        boolean isSilent = this.silent;

        // The slots follow the zip order: regions, eligibility response, offers, premium-access
        // flag.
        Quadruple result = (Quadruple) value;

        SparseArray regions = (SparseArray) result.first;
        TrialEligibilityResponse response = (TrialEligibilityResponse) result.second;
        List<Subscription> subscriptions = (List<Subscription>) result.third;
        Boolean hasPdAccess = (Boolean) result.fourth;

        // Holds the first offer with a non-null promoCampaign. Example: offers A (no campaign), B
        // (campaign) and C (campaign) give B, and a list with no campaign leaves null.
        Subscription trialSubscription = null;

        subscriptionLoop:
        for (Subscription subscription : subscriptions) {
            if (subscription.promoCampaign != null) {
                trialSubscription = subscription;
                break subscriptionLoop;
            }
        }

        // Example: a trial offer with eligible false, or eligible true with no trial offer, both
        // take the error path.
        if (trialSubscription == null || !response.eligible) {
            if (trialSubscription == null) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.selected) {
                        break;
                    }
                }
            }

            AppContainer.getInstance().getDataStorage().reset();

            // The flag is unboxed here, so it must be non-null. With premium access the dialog has
            // a single button, without it a yes/no pair, and either dialog's dismissal clears the
            // presenter's subscriptions.
            if (hasPdAccess) {
                AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getThemedContext());
                builder.setTitle(R.string.trial_error_eligibility_title);
                builder.setMessage(R.string.trial_error_eligibility_unlimited);
                builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new StartExploringListener(presenter));
                builder.setOnDismissListener(new UnlimitedDismissListener(presenter));
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getThemedContext());
                builder.setTitle(R.string.trial_error_eligibility_title);
                builder.setMessage(R.string.trial_error_eligibility);
                builder.setPositiveButton(R.string.btn_yes, new ConfirmDismissListener(presenter));
                builder.setNegativeButton(R.string.btn_no, new CancelDialogListener(presenter));
                builder.setOnDismissListener(new EligibilityDismissListener(presenter));
                builder.show();
            }

            // Posted right after show returns, in both error variants.
            EventBus.INSTANCE.post(new TrialErrorEvent());
        } else if (!isSilent) {
            // Reached when the response is eligible, a trial offer exists and the call is not
            // silent; in silent mode this case ends with no dialog.
            TrialEligibilityResponse confirmResponse = (TrialEligibilityResponse) result.second;

            String body = presenter.activity.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody);
            PromoCampaign promoCampaign = trialSubscription.promoCampaign;
            Map params = new HashMap<>();

            // These placeholder keys are substituted into the localized body by Templates.format.
            params.put("{price}", trialSubscription.price);

            SimpleDateFormat formatter;

            if (promoCampaign != null) {
                Calendar c = Calendar.getInstance();
                // 5 is Calendar.DATE: the trial ends this many days from now.
                c.add(5, promoCampaign.duration);
                params.put("{duration}", String.valueOf(promoCampaign.duration));
                // The date duration days ahead is formatted as day, short month name and
                // four-digit year in the device locale, and it fills {start_date}.
                formatter = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
                params.put("{start_date}", formatter.format(c.getTime()));
            } else {
                params.put("{duration}", "");
                params.put("{start_date}", "");
            }

            String message = Templates.format(body, params);
            AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getThemedContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
            builder.setMessage(message);
            // No dismiss listener is set, so OK only dismisses and leaves the presenter's
            // subscriptions alive, while the negative button and a cancel both clear them.
            builder.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new TrialConfirmListener(presenter, trialSubscription, confirmResponse));
            builder.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new DialogButtonListener(presenter, 0));
            builder.setOnCancelListener(new CancelListener(presenter));
            builder.show();
        }
    }
}
