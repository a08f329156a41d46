/*
 * Supplies app.purchase2.PurchaseModule objects assembled from four injected providers. A new
 * module is built on every get(), since nothing caches it here. AppComponent passes it bare into
 * IssueListProvider, so each issue-list service gets its own PurchaseModule.
 */
package app.di2;

import android.content.Context;

public final class DataSourceProvider implements javax.inject.Provider {
    public final AppContextModule coreModule;
    public final javax.inject.Provider<config.AppConfiguration> appConfigSource;
    public final javax.inject.Provider<Context> contextSource;
    public final javax.inject.Provider<config.AccountInfo> generalInfoSource;
    public final javax.inject.Provider<app.network.RequestHelper> requestHelperSource;

    public DataSourceProvider(AppContextModule coreModule, javax.inject.Provider<config.AppConfiguration> appConfigSource, javax.inject.Provider<Context> contextSource, javax.inject.Provider<config.AccountInfo> generalInfoSource, javax.inject.Provider<app.network.RequestHelper> requestHelperSource) {
        this.coreModule = coreModule;
        this.appConfigSource = appConfigSource;
        this.contextSource = contextSource;
        this.generalInfoSource = generalInfoSource;
        this.requestHelperSource = requestHelperSource;
    }

    /**
     * Reads configuration, context, account info and request helper in that order. It then passes
     * them to PurchaseModule in a different order: configuration, request helper, account info,
     * context.
     */
    @Override
    public final Object get() {
        config.AppConfiguration appConfiguration = appConfigSource.get();
        Context context = contextSource.get();
        config.AccountInfo generalInfo = generalInfoSource.get();
        app.network.RequestHelper requestHelper = requestHelperSource.get();
        return new app.purchase2.PurchaseModule(appConfiguration, requestHelper, generalInfo, context);
    }

    /**
     * Static factory equivalent to calling the constructor with the same five arguments.
     */
    public static DataSourceProvider create(AppContextModule coreModule, javax.inject.Provider<config.AppConfiguration> appConfigSource, javax.inject.Provider<Context> contextSource, javax.inject.Provider<config.AccountInfo> generalInfoSource, javax.inject.Provider<app.network.RequestHelper> requestHelperSource) {
        return new DataSourceProvider(coreModule, appConfigSource, contextSource, generalInfoSource, requestHelperSource);
    }
}
