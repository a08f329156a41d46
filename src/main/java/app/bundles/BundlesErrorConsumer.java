package app.bundles;

import java.util.List;

import app.core.Resource;
import io.reactivex.functions.Consumer;

/**
 * The bundle list of a service could not be loaded: the bundle state shows the error, unless a newer
 * load has replaced the state this load started from.
 */
public final class BundlesErrorConsumer implements Consumer<Throwable> {
    public final Resource expectedState;
    public final BundleCatalogLoader owner;
    public final int kind;

    public BundlesErrorConsumer(Resource expectedState, BundleCatalogLoader owner, int kind) {
        this.expectedState = expectedState;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        if (owner.bundlesState.getValue() == expectedState) {
            owner.bundlesState.accept(new Resource.ErrorState<List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>(
                    String.valueOf(error.getMessage()), true, null, 12));
        }
    }
}
