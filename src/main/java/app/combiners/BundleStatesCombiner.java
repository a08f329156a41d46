package app.combiners;

import app.core.Resource;
import io.reactivex.functions.BiFunction;

/**
 * Folds the bundle catalog's newspapers state and bundles state into one: whether either of them
 * failed to load (PublicationViewModel.loadSafely).
 */
public final class BundleStatesCombiner implements BiFunction<Object, Object, Boolean> {
    public static final BundleStatesCombiner INSTANCE = new BundleStatesCombiner();

    @Override
    public Boolean apply(Object newspapers, Object bundles) {
        return newspapers instanceof Resource.ErrorState || bundles instanceof Resource.ErrorState;
    }
}
