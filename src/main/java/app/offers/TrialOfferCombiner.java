/*
 * A two-argument Rx function for an operator that combines two streams: it pairs the offers list
 * with the eligibility answer into one OfferResult.
 */
package app.offers;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

import java.util.List;

import app.premium.PaymentViewModel;
import io.reactivex.functions.BiFunction;
import purchase.Offer;
import purchase.OfferResult;

/** Joins the plans offered for the order with the server's answer on trial eligibility. */
public final class TrialOfferCombiner implements BiFunction<List<Offer>, TrialEligibilityResponse, OfferResult> {
    public final PaymentViewModel viewModel;

    public TrialOfferCombiner(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public OfferResult apply(List<Offer> offers, TrialEligibilityResponse eligibility) {
        // Only the eligible flag of the response goes into the result. A null response throws
        // here.
        return new OfferResult(offers, eligibility.eligible);
    }
}
