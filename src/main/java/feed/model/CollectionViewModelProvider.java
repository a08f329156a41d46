package feed.model;

import app.core.ResourceReader;

/**
 * Every get builds a new CollectionViewModel, fetching a resource reader from the given provider
 * each time.
 */
public final class CollectionViewModelProvider implements qp.a_2 {
    public final qp.a_2<ResourceReader> resourcesProvider;

    public CollectionViewModelProvider(qp.a_2<ResourceReader> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = resourcesProvider.get();
        return new CollectionViewModel(resourceReader);
    }
}
