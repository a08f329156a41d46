/*
 * Provider that builds a new CollectionsViewModel on each get() and asks the injected provider for
 * a ResourceReader every time instead of holding one.
 */
package collections;

import app.core.ResourceReader;
import javax.inject.Provider;

public final class CollectionsViewModelFactory implements Provider {

    public final Provider<ResourceReader> resourcesManagerProvider;

    public CollectionsViewModelFactory(Provider<ResourceReader> resourcesManagerProvider) {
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
