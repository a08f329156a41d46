/*
 * RxJava Function whose kind picks one of two request chains. Kind 0 turns a trial eligibility
 * response into one Single that zips four results into a Quadruple: regions, the response itself,
 * offers loaded with the response's promo code, and a premium-access flag. Any other kind ignores
 * its Unit input, fetches a book by the item's bookId, and maps the result with
 * Mapper.PLAN_MAPPER.
 */
package app.ui2;

import io.reactivex.functions.Function;

import app.content.SubscriptionApi;
import app.download2.BookItem;
import app.openflow.Mapper;
import app.openflow.OpenBookHelper;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

public final class SubscriptionFlowFunction implements Function {

    public final int kind;

    public final Object first;
    public final Object second;

    public SubscriptionFlowFunction(Object first, Object second, int kind) {
        this.kind = kind;

        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: {
                SubscriptionPresenter owner = (SubscriptionPresenter) this.first;
                Service mainService = (Service) this.second;

                TrialEligibilityResponse response = (TrialEligibilityResponse) value;

                // Combiner that packs the four zipped results into a Quadruple, in the order the
                // sources are passed below.
                io.reactivex.functions.Function4 layoutMapper = ArticleLinkOpener.INSTANCE;

                Single regions = owner.registration.loadRegions(mainService, true, true);
                // Wrapping the already-known response lets it travel through zip alongside the
                // three requests.
                Single iteratorResult = Single.just(response);
                Single subscriptions = owner.purchaseFlow.loadOffers(mainService, response.promoCode);
                Single hasPdAccess = SubscriptionApi.hasPremiumAccess(mainService);

                // zip emits once all four sources succeed; an error from any of them fails the
                // whole Single.
                return Single.zip(regions, iteratorResult, subscriptions, hasPdAccess, layoutMapper);
            }
            default: {
                OpenBookHelper helper = (OpenBookHelper) this.first;
                BookItem myLibraryBookItem = (BookItem) this.second;

                kotlin.Unit it = (kotlin.Unit) value;

                Single single = helper.fetchBook(myLibraryBookItem.bookId, false);

                Mapper mapper = Mapper.PLAN_MAPPER;

                return single.map(mapper);
            }
        }
    }
}
