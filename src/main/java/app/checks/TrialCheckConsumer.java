package app.checks;

import java.util.ArrayList;
import java.util.List;

import app.premium.PaymentViewModel;
import io.reactivex.functions.Function;
import purchase.Offer;
import purchase.OfferResult;

/**
 * Kind 1: a user who may no longer start a trial is not offered trial plans; the other plans stay.
 */
public final class TrialCheckConsumer implements Function<OfferResult, OfferResult> {
    public final PaymentViewModel viewModel;
    public final int kind;

    public TrialCheckConsumer(PaymentViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public OfferResult apply(OfferResult result) {
        if (result.trialEligible) {
            return result;
        }
        List<Offer> plans = new ArrayList<>();
        for (Offer offer : result.offers) {
            if (!offer.isTrial()) {
                plans.add(offer);
            }
        }
        return new OfferResult(plans, false);
    }
}
