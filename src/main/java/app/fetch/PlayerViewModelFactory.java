/*
 * Injection provider that builds a new PlayerViewModel on each get, asking its three providers for
 * the connection, service manager and reading map helper at that moment.
 */
package app.fetch;

import app.core.ServiceManager;
import app.playback.PlaybackServiceConnection;
import app.reading.ReadingMapHelper;

import javax.inject.Provider;

/**
 * Raw Provider, so get returns Object and callers cast the result.
 */
public final class PlayerViewModelFactory implements Provider {
    public final Provider<PlaybackServiceConnection> serviceConnectionProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<ReadingMapHelper> readingMapHelperProvider;

    public PlayerViewModelFactory(
            Provider<PlaybackServiceConnection> serviceConnectionProvider,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<ReadingMapHelper> readingMapHelperProvider) {
        this.serviceConnectionProvider = serviceConnectionProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.readingMapHelperProvider = readingMapHelperProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor's order, and the constructor null-checks each one.
        return new PlayerViewModel(
                serviceConnectionProvider.get(),
                serviceManagerProvider.get(),
                readingMapHelperProvider.get()
        );
    }
}
