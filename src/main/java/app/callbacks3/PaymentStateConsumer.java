/*
 * Applies a loaded PaymentState to the PaymentViewModel: it writes the model's flags and value
 * holders, then asks the model to emit one-shot events through sendEvent. The branch taken depends
 * on the model's bundle fields, its trial feature flag and its confirmationType. The content type
 * is read back from issueState, so issueState must be set before it. Each call ends by setting
 * issueInfoAvailable exactly once.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Collection;

import app.core.Resource;
import app.premium.ContentType;
import app.premium.CoverImageLoader;
import app.premium.PaymentEvent;
import app.premium.PaymentState;
import app.premium.PaymentViewModel;
import io.reactivex.functions.Consumer;
import purchase.Offer;

/**
 * The payment screen's offers arrived (PaymentViewModel's load; kind 1 of the merged action consumer
 * of this folder, whose reader kind was written against another NewspaperView, see README):
 * loading ends, the state is published, the content type follows the offers (none: a single issue),
 * the cover is loaded for a single issue, a pending payment goes on by its confirmation type, and
 * issueInfoAvailable is published.
 */
public final class PaymentStateConsumer implements Consumer<PaymentState> {
    public final PaymentViewModel model;
    /**
     * Copied into model.paymentPending before the branches run, so the pending check further down
     * sees this call's value.
     */
    public final boolean pending;

    public PaymentStateConsumer(PaymentViewModel model, boolean pending) {
        this.model = model;
        this.pending = pending;
    }

    @Override
    public void accept(PaymentState state) {
        boolean result = false;
        model.paymentPending = pending;
        // Loading ends before the new state is published (on the main thread, so it reads back at once).
        model.loading.setValue(Boolean.FALSE);
        model.issueState.setValue(new Resource.SuccessState<>(state, false));
        // 0 only when neither bundle nor bundleInfo is set.
        int hasBundle = model.bundle == null && model.bundleInfo == null ? 0 : 1;
        // With no offers, no bundle and the trial feature on, only an error event may be sent and
        // the content type is left as it was. The issueInfoAvailable block below still runs.
        if (state.offers.isEmpty() && hasBundle == 0 && model.isTrialFeatureEnabled()) {
            if (model.notifyOnError) {
                timber.log.Timber.tag("PaymentViewModel").e("Cannot get subscription plan");
                model.sendEvent(new PaymentEvent.ShowError(0));
            }
        } else {
            ContentType contentType = model.paymentType;
            Resource<PaymentState> resource = model.issueState.getValue();
            PaymentState resourceData;
            Collection offers;
            boolean hasOffers;
            // Reads the offers of the state just published. A null resource, data or offer list
            // counts as no offers. Example: empty offers with a bundle set goes to this branch and
            // ends as SingleIssue.
            if (resource != null && (resourceData = resource.getData()) != null && (offers = resourceData.offers) != null) {
                hasOffers = !offers.isEmpty();
            } else {
                hasOffers = false;
            }
            if (!hasOffers) {
                contentType = ContentType.SingleIssue;
            }
            model.paymentType = contentType;
            model.contentTypeState.setValue(contentType);
            // The cover is requested only once: it is skipped when a bitmap is already held or the
            // response has no cid.
            if (model.contentTypeState.getValue() == ContentType.SingleIssue && model.getIssuesResponse().getCid() != null && model.coverBitmap.getValue() == null) {
                NewspaperInfo info = NewspaperInfo.create(model.getIssuesResponse().getCid(), model.getIssuesResponse().getIssueDate());
                CoverImageLoader loader = new CoverImageLoader(info, model);
                model.sendEvent(new PaymentEvent.LoadCover(loader));
            }
            if (model.paymentPending) {
                // Type 2 shows the options for a trial first subscription and otherwise selects
                // the issue without a response. Types 3 and 4 pass the response. Types 6 and 7
                // navigate. Any other type does nothing.
                int confirmationType = model.confirmationType;
                if (confirmationType == 2) {
                    Offer subscription = model.getFirstSubscription();
                    if (subscription != null && subscription.isTrial()) {
                        model.sendEvent(PaymentEvent.ShowOptions.INSTANCE);
                    } else {
                        Service service = model.getIssuesResponse().service;
                        model.sendEvent(new PaymentEvent.IssueSelected(null, null, null, service, null));
                    }
                } else if (confirmationType == 3 || confirmationType == 4) {
                    Service service = model.getIssuesResponse().service;
                    GetIssuesResponse response = model.getIssuesResponse();
                    model.sendEvent(new PaymentEvent.IssueSelected(null, null, null, service, response));
                } else if (confirmationType == 6 || confirmationType == 7) {
                    model.navigateToIssue();
                }
            }
        }
        // issueInfoAvailable is always published, false for PaymentOptions.
        if (model.paymentType != ContentType.PaymentOptions) {
            boolean available;
            // With the trial feature on, the model decides. Otherwise the response needs a
            // non-empty issue list and the state needs at least one offer.
            if (model.isTrialFeatureEnabled()) {
                available = model.hasIssueInfo();
            } else {
                GetIssuesResponse response = state.issuesResponse;
                Collection issues;
                boolean hasIssues = response != null && (issues = response.issues) != null && !issues.isEmpty();
                available = hasIssues && !state.offers.isEmpty();
            }
            if (available) {
                result = true;
            }
        }
        // result stays false when paymentType is PaymentOptions or the check above fails.
        model.issueInfoAvailable.setValue(result);
    }
}
