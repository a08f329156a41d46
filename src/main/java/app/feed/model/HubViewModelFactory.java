/*
 * Supplies a new HubViewModel on each get, built with a ResourceReader taken from the injected
 * provider at that moment.
 */
package app.feed.model;

import app.core.ResourceReader;
import javax.inject.Provider;

public final class HubViewModelFactory implements Provider {
    public final Provider<ResourceReader> resourcesProvider;

    public HubViewModelFactory(Provider<ResourceReader> resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = this.resourcesProvider.get();
        return new HubViewModel(resourceReader);
    }
}
