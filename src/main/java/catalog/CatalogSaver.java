/*
 * RxJava function with two modes chosen by which constructor ran. With a CatalogManager it takes
 * the custom publications emitted upstream, posts them in a CatalogLoadedEvent, and returns the
 * list it was built with instead. With a BillingService it ignores the incoming Boolean and
 * returns a Single that runs a SkuDetailsRequest over the stored SKU list.
 */
package catalog;

import app.billing.BillingService;
import app.billing.SkuDetailsRequest;
import bus.EventBus;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class CatalogSaver implements io.reactivex.functions.Function {
    public final int kind;
    public final Object owner;
    public final List skuList;

    @Override
    public final Object apply(final Object o) {
        switch (kind) {
            case 0:
                CatalogManager manager = (CatalogManager) owner;
                final List items = skuList;
                final List publications = (List) o;
                Objects.requireNonNull(manager);

                // The event carries the new publications, while the value passed down the chain is
                // the earlier list given at construction.
                EventBus.INSTANCE.post(new CustomCatalogXmlLoader.CatalogLoadedEvent(manager, publications));
                return items;
            default:
                final List categories = skuList;
                final BillingService billingManager = (BillingService) owner;
                Boolean it = (Boolean) o;
                Intrinsics.checkNotNullParameter(categories, "$skuList");
                Intrinsics.checkNotNullParameter(billingManager, "this$0");
                Intrinsics.checkNotNullParameter(it, "<anonymous parameter 0>");
                // Single.create only starts the request once something subscribes to the returned
                // Single.
                SkuDetailsRequest request = new SkuDetailsRequest(categories, billingManager);
                return io.reactivex.Single.create(request);
        }
    }

    public CatalogSaver(CatalogManager owner, final List items) {
        kind = 0;
        this.owner = owner;
        skuList = items;
    }

    public CatalogSaver(final List items, BillingService owner) {
        kind = 1;
        skuList = items;
        this.owner = owner;
    }
}
