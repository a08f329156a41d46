package app.catalog;

import app.content.ActionDispatcher;
import app.content.SubscriptionApi;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/**
 * Decides whether the catalog has to be requested from the service.
 */
public final class CatalogFetchMapper implements uo.h_2 {
    /**
     * Executes the follow-up action depending on catalog cache state.
     *
     * @param value boolean flag describing whether the catalog cache is empty.
     * @return single emitting the catalog result.
     */
    @Override
    public final Object apply(Object value) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        Service service = this.service;
        CatalogLoader owner = this.owner;
        Boolean isCatalogEmpty = (Boolean) value;
        eq.i.f(emptyCatalogResponse, "$emptyCatalogResponse");
        eq.i.f(service, "$service");
        eq.i.f(owner, "this$0");
        eq.i.f(isCatalogEmpty, "isCatalogEmpty");
        ro.u_2 result;
        // An empty cache returns the captured marker list itself, not a copy, so later stages can
        // recognise it by reference.
        if (isCatalogEmpty.booleanValue()) {
            result = ro.u_2.s(emptyCatalogResponse);
        } else {
            // Otherwise the access check decides whether the service request runs (see
            // ServiceFallbackMapper). ActionDispatcher then handles that result with this service
            // and owner.
            ro.u_2 access = SubscriptionApi.hasPremiumAccess(service);
            ServiceFallbackMapper fallbackMapper = new ServiceFallbackMapper(service);
            access = (new ep.l_2<>(access, fallbackMapper)).y().E(np.a_2.c);
            ActionDispatcher dispatcher = new ActionDispatcher(service, owner, 2);
            result = new ep.l_2<>(access, dispatcher);
        }

        return result;
    }

    /** Response used when the catalog cache is empty. */
    public final List emptyCatalogResponse;
    /** Service the catalog is requested for. */
    public final Service service;
    /** Owner that hosts the catalog loader. */
    public final CatalogLoader owner;

    /**
     * Captures the empty response, service, and owner.
     */
    public CatalogFetchMapper(List emptyCatalogResponse, Service service, CatalogLoader owner) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.service = service;
        this.owner = owner;
    }
}
