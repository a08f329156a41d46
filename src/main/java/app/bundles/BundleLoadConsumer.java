/*
 * Handles the Boolean result of a bundle detail fetch started by BundleCatalogLoader.fetchBundles.
 * The result counts only if bundlesState still equals the state captured when the fetch began;
 * otherwise a newer load has taken over and the result is ignored.
 */
package app.bundles;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class BundleLoadConsumer implements Consumer {
    public final BundleCatalogLoader owner;
    public final Resource expectedState;
    public final List loadedBundles;
    public final Service service;

    @Override
    public void accept(Object obj) {
        BundleCatalogLoader loader = this.owner;
        Resource expected = this.expectedState;
        List bundles = this.loadedBundles;
        Service currentService = this.service;
        Boolean isLoaded = (Boolean) obj;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(bundles, "$loadedBundles");
        Intrinsics.checkNotNullParameter(currentService, "$service");
        if (Intrinsics.areEqual(loader.bundlesState.getValue(), expected)) {
            // The fetch is finished either way, so retryLoad may start another one from here on.
            loader.loading = false;
            Intrinsics.checkNotNullExpressionValue(isLoaded, "isLoaded");
            // true publishes the bundle list as a SuccessState. false leaves the state as it is
            // and repeats the fetch only if retryLoad set reloadPending in the meantime.
            if (isLoaded.booleanValue()) {
                loader.bundlesState.accept(new Resource.SuccessState(bundles, false));
            } else if (loader.reloadPending) {
                loader.fetchBundles(currentService, bundles);
            }
        }
    }

    public BundleLoadConsumer(BundleCatalogLoader owner2, Resource expectedState2, List loadedBundles2, Service service2) {
        this.owner = owner2;
        this.expectedState = expectedState2;
        this.loadedBundles = loadedBundles2;
        this.service = service2;
    }
}
