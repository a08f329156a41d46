package accounts;

import java.util.List;

import app.bundles.BundleCatalogLoader;
import app.core.Resource;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * The items of a service's bundles could not be fetched (BundleCatalogLoader.fetchBundles, kind 2):
 * the load ends and the bundle state shows the error, unless a newer load has replaced the state
 * this fetch started from.
 */
public final class FetchErrorConsumer implements Consumer<Throwable> {
    public final BundleCatalogLoader owner;
    public final Resource expectedState;
    public final int kind;

    public FetchErrorConsumer(BundleCatalogLoader owner, Resource expectedState, int kind) {
        this.owner = owner;
        this.expectedState = expectedState;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.logException(error);
        if (owner.bundlesState.getValue() == expectedState) {
            owner.loading = false;
            owner.bundlesState.accept(new Resource.ErrorState<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>(
                    String.valueOf(error.getMessage()), true, null, 12));
        }
    }
}
