/*
 * Builds a new CollectionViewModel on each get(), taking a fresh ResourceReader from the injected
 * provider each time; the raw Provider type makes get return Object.
 */
package feed.model;

import app.core.ResourceReader;
import javax.inject.Provider;

public final class CollectionViewModelProvider implements Provider {
    public final Provider<ResourceReader> resourcesProvider;

    public CollectionViewModelProvider(Provider<ResourceReader> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = resourcesProvider.get();
        return new CollectionViewModel(resourceReader);
    }
}
