/*
 * Creates a new SubscriptionsViewModel on each get, taking its ResourceReader from the injected
 * provider at that call and not when the factory is built.
 */
package app.subscriptions;

import app.core.ResourceReader;
import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    public final Provider<ResourceReader> resourcesManagerProvider;

    public ViewModelFactory(Provider<ResourceReader> provider) {
        this.resourcesManagerProvider = provider;
    }

    @Override
    public final Object get() {
        ResourceReader resourceReader = this.resourcesManagerProvider.get();
        return new SubscriptionsViewModel(resourceReader);
    }
}
