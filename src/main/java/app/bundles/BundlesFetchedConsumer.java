/*
 * Receives the bundle list from the first load stage in BundleCatalogLoader.refresh. If
 * bundlesState still equals the token captured there, it stores the list as an EmptyState carrying
 * the data and starts fetchBundles for the details. A list from an older refresh is dropped.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class BundlesFetchedConsumer implements Consumer {
    public final Resource expectedState;
    public final BundleCatalogLoader owner;
    public final Service service;

    @Override
    public void accept(Object obj) {
        Resource expected = this.expectedState;
        BundleCatalogLoader loader = this.owner;
        Service currentService = this.service;
        List loadedBundles = (List) obj;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(currentService, "$service");
        if (Intrinsics.areEqual(expected, loader.bundlesState.getValue())) {
            // The list is stored before fetchBundles is called, so that call captures this new
            // state as its own token.
            loader.bundlesState.accept(new Resource.EmptyState(loadedBundles, 2));
            Intrinsics.checkNotNullExpressionValue(loadedBundles, "loadedBundles");
            loader.fetchBundles(currentService, loadedBundles);
        }
    }

    public BundlesFetchedConsumer(Resource expectedState2, BundleCatalogLoader owner2, Service service2) {
        this.expectedState = expectedState2;
        this.owner = owner2;
        this.service = service2;
    }
}
