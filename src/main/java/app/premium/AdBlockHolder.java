package app.premium;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import purchase.Offer;
import purchase.OfferResult;

/**
 * Builds the payment state of the order from the offers and the service's subscription plans: the
 * plans become offers (trial plans only while the user may still start a trial), and the plans are
 * shown as the featured products. The order's store products get the store's price and description
 * first (one store query per product type).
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
        GetIssuesResponse order = viewModel.getIssuesResponse();
        return Single.zip(subscriptions, storeDetails(order, BillingClient.SkuType.INAPP), storeDetails(order, BillingClient.SkuType.SUBS), (plans, inapp, subs) -> {
            Map<String, SkuDetails> details = new HashMap<>();
            for (SkuDetails sku : inapp) {
                details.put(sku.getSku(), sku);
            }
            for (SkuDetails sku : subs) {
                details.put(sku.getSku(), sku);
            }
            for (IapProduct product : order.iapProducts) {
                SkuDetails sku = details.get(product.productId);
                if (sku != null) {
                    product.price = sku.getPriceAmountMicros() / 1_000_000.0;
                    product.currency = sku.getPriceCurrencyCode();
                    product.description = sku.getDescription();
                    if (product.skuInfo != null) {
                        product.skuInfo.price = sku.getPrice();
                        product.skuInfo.priceMicros = sku.getPriceAmountMicros();
                        product.skuInfo.currency = sku.getPriceCurrencyCode();
                    }
                    viewModel.currency.postValue(sku.getPriceCurrencyCode());
                }
            }
            order.setSkuDetails(details);
            // The featured rows: the service's plans (the offers, already without a trial the user may not take),
            // then those of the subscription lookup (checkSubscription) that are not among them.
            List<Offer> featured = new ArrayList<>(result.offers);
            Set<String> ids = new HashSet<>();
            for (Offer offer : featured) {
                ids.add(offer.productId);
            }
            for (Subscription plan : plans) {
                Offer offer = Offer.FACTORY.create(plan);
                if ((result.trialEligible || !offer.isTrial()) && ids.add(offer.productId)) {
                    featured.add(offer);
                }
            }
            return new PaymentState(viewModel.getIssuesResponse(), featured, featured);
        });
    }

    /** The store's details of the order's products of this type (none asked when it has none). */
    private Single<List<SkuDetails>> storeDetails(GetIssuesResponse order, String type) {
        List<String> ids = new ArrayList<>();
        for (IapProduct product : order.iapProducts) {
            if (product.subscription == BillingClient.SkuType.SUBS.equals(type)) {
                ids.add(product.productId);
            }
        }
        return ids.isEmpty() ? Single.just(new ArrayList<>()) : viewModel.billingService.querySkuDetails(ids, type);
    }
}
