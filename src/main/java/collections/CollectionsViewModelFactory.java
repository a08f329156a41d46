package collections;

import app.core.ResourceReader;

/**
 * Builds a new CollectionsViewModel on every get, taking a fresh resource reader from the provider
 * each time.
 */
public final class CollectionsViewModelFactory implements qp.a_2 {

    public final qp.a_2<ResourceReader> resourcesManagerProvider;

    public CollectionsViewModelFactory(qp.a_2<ResourceReader> resourcesManagerProvider) {
        this.resourcesManagerProvider = resourcesManagerProvider;
    }

    @Override
    public final Object get() {
        ResourceReader resourcesManager = resourcesManagerProvider.get();
        return new CollectionsViewModel(
                resourcesManager
        );
    }
}
