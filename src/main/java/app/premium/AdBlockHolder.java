package app.premium;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import purchase.Offer;
import purchase.OfferResult;

/**
 * Builds the payment state of the order from the offers and the service's subscription plans: the
 * plans become offers (trial plans only while the user may still start a trial), and the plans are
 * shown as the featured products.
 */
public final class AdBlockHolder implements Function<OfferResult, SingleSource<PaymentState>> {
    public final PaymentViewModel viewModel;
    public final Single<List<Subscription>> subscriptions;
    public final Service service;

    public AdBlockHolder(PaymentViewModel viewModel, Single<List<Subscription>> subscriptions, Service service) {
        this.viewModel = viewModel;
        this.subscriptions = subscriptions;
        this.service = service;
    }

    @Override
    public SingleSource<PaymentState> apply(OfferResult result) {
        return subscriptions.map(plans -> {
            List<Offer> featured = new ArrayList<>();
            for (Subscription plan : plans) {
                Offer offer = Offer.FACTORY.create(plan);
                if (result.trialEligible || !offer.isTrial()) {
                    featured.add(offer);
                }
            }
            List<Offer> offers = new ArrayList<>(result.offers);
            offers.addAll(featured);
            return new PaymentState(viewModel.getIssuesResponse(), offers, featured);
        });
    }
}
