package app.ui2;

import app.content.SubscriptionApi;
import app.download2.BookItem;
import app.openflow.Mapper;
import app.openflow.OpenBookHelper;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import ro.u_2;

/**
 * Kind 0 builds the trial lookup for the presenter; any other kind fetches a book through
 * OpenBookHelper.
 */
public final class SubscriptionFlowFunction implements uo.h_2 {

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

                uo.g_2 layoutMapper = ArticleLinkOpener.INSTANCE;

                u_2 regions = owner.registration.loadRegions(mainService, true, true);
                u_2 iteratorResult = u_2.s(response);
                // Offers are requested with the promo code taken from the eligibility response.
                u_2 subscriptions = owner.purchaseFlow.loadOffers(mainService, response.promoCode);
                u_2 hasPdAccess = SubscriptionApi.hasPremiumAccess(mainService);

                // Sources are combined through ArticleLinkOpener.INSTANCE, whose argument order
                // must match this one.
                return u_2.H(regions, iteratorResult, subscriptions, hasPdAccess, layoutMapper);
            }
            default: {
                OpenBookHelper helper = (OpenBookHelper) this.first;
                BookItem myLibraryBookItem = (BookItem) this.second;

                rp.m_2 it = (rp.m_2) value;

                // Only the book id matters; the incoming value is not read.
                u_2 single = helper.fetchBook(myLibraryBookItem.bookId, false);

                Mapper mapper = Mapper.PLAN_MAPPER;

                return new ep.q_2<>(single, mapper);
            }
        }
    }
}
