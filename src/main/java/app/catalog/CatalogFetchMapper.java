package app.catalog;

import app.content.ActionDispatcher;
import app.content.SubscriptionApi;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/**
 * Decides whether the catalog has to be requested from the service.
 */
public final class CatalogFetchMapper implements io.reactivex.functions.Function {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isCatalogEmpty, "isCatalogEmpty");
        io.reactivex.Single result;
        // An empty cache returns the captured marker list itself, not a copy, so later stages can
        // recognise it by reference.
        if (isCatalogEmpty.booleanValue()) {
            result = io.reactivex.Single.just(emptyCatalogResponse);
        } else {
            // Otherwise the access check decides whether the service request runs (see
            // ServiceFallbackMapper). ActionDispatcher then handles that result with this service
            // and owner.
            io.reactivex.Single access = SubscriptionApi.hasPremiumAccess(service);
            ServiceFallbackMapper fallbackMapper = new ServiceFallbackMapper(service);
            access = (new io.reactivex.internal.operators.single.SingleFlatMap<>(access, fallbackMapper)).retry(3L).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            ActionDispatcher dispatcher = new ActionDispatcher(service, owner, 2);
            result = new io.reactivex.internal.operators.single.SingleFlatMap<>(access, dispatcher);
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
