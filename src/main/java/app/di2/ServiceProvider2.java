/*
 * get() returns exactly the object the Crashlytics reporter provider returns, unwrapped.
 * ServiceComponent2 installs this as its exception reporter provider.
 */
package app.di2;

import app.crash.CrashlyticsExceptionReporter;

public final class ServiceProvider2 implements javax.inject.Provider {
    public final AppContextModule coreModule;
    public final javax.inject.Provider<CrashlyticsExceptionReporter> serviceSource;

    public ServiceProvider2(AppContextModule coreModule, javax.inject.Provider<CrashlyticsExceptionReporter> serviceSource) {
        this.coreModule = coreModule;
        this.serviceSource = serviceSource;
    }

    @Override
    public final Object get() {
        CrashlyticsExceptionReporter service = serviceSource.get();
        return service;
    }
}
