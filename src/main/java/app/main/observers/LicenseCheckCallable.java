/*
 * Callable that loads the subscription state from the app container's data storage.
 * SplashViewModel.loadLicense runs INSTANCE on the io scheduler and hands the result to
 * SubscriptionStatusHandler.
 */
package app.main.observers;

import java.util.concurrent.Callable;

import app.di2.AppContainer;

import app.content.SubscriptionApi;

public final class LicenseCheckCallable implements Callable {
    public static final LicenseCheckCallable INSTANCE = new LicenseCheckCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SubscriptionApi.loadSubscription(AppContainer.getInstance().getDataStorage().getInstance());
    }
}
