/*
 * Builds a new app.search4.Database on each get(), on the database helper supplied by the wrapped
 * provider.
 */
package app.di2;

public final class DatabaseProvider implements javax.inject.Provider {
    public final AppContextModule coreModule;
    public final javax.inject.Provider<app.core.DatabaseHelper> contextSource;

    public DatabaseProvider(AppContextModule coreModule, javax.inject.Provider<app.core.DatabaseHelper> contextSource) {
        this.coreModule = coreModule;
        this.contextSource = contextSource;
    }

    @Override
    public final Object get() {
        app.core.DatabaseHelper context = contextSource.get();
        return new app.search4.Database(context);
    }
}
