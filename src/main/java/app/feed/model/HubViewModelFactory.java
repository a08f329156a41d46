package app.feed.model;

import app.core.ResourceReader;

/**
 * Every get builds a new HubViewModel, asking the provider for a ResourceReader each time.
 */
public final class HubViewModelFactory implements qp.a_2 {
    public final qp.a_2<ResourceReader> resourcesProvider;

    public HubViewModelFactory(qp.a_2<ResourceReader> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = this.resourcesProvider.get();
        return new HubViewModel(resourceReader);
    }
}
