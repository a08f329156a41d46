/*
 * Each get() call creates a new AppProviderImpl; Holder keeps one shared AppProvider.
 */
package provider;

public final class AppProvider implements javax.inject.Provider {

    public static final class Holder {
        public static final AppProvider instance = new AppProvider();
    }

    @Override
    public final Object get() {
        return new AppProviderImpl();
    }
}
