/*
 * Creates PaymentViewModel instances for injection. It keeps one javax.inject.Provider per
 * constructor dependency. Each get call builds a new view model, asking every provider for a value
 * once and in constructor order. It is a raw Provider, so get returns Object and callers cast it.
 */
package app.premium;

import app.billing.BillingService;
import config.AppConfiguration;
import config.AppContext;
import app.content.TrialEligibilityService;
import app.core.ResourceReader;
import app.purchase2.InAppPurchaseRequests;
import app.repositories.IssueRepository;
import app.repositories.SubscriptionsRepository;
import profile.UserProfileRepository;

import javax.inject.Provider;

/**
 * The nine provider fields line up one-to-one with PaymentViewModel's constructor parameters.
 */
public final class PaymentViewModel_Factory implements Provider {
    public final Provider<IssueRepository> issueRepositoryProvider;
    public final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;
    public final Provider<UserProfileRepository> userProfileRepositoryProvider;
    public final Provider<BillingService> billingServiceProvider;
    public final Provider<TrialEligibilityService> trialEligibilityServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<InAppPurchaseRequests> inAppDataSourceProvider;
    public final Provider<ResourceReader> resourcesManagerProvider;
    public final Provider<AppContext> userSettingsProvider;

    /**
     * Providers are only stored here; none is called until get.
     */
    public PaymentViewModel_Factory(
            Provider<IssueRepository> provider,
            Provider<SubscriptionsRepository> provider2,
            Provider<UserProfileRepository> provider3,
            Provider<BillingService> provider4,
            Provider<TrialEligibilityService> provider5,
            Provider<AppConfiguration> provider6,
            Provider<InAppPurchaseRequests> provider7,
            Provider<ResourceReader> provider8,
            Provider<AppContext> provider9
    ) {
        issueRepositoryProvider         = provider;
        subscriptionsRepositoryProvider = provider2;
        userProfileRepositoryProvider   = provider3;
        billingServiceProvider          = provider4;
        trialEligibilityServiceProvider = provider5;
        appConfigurationProvider        = provider6;
        inAppDataSourceProvider         = provider7;
        resourcesManagerProvider        = provider8;
        userSettingsProvider            = provider9;
    }

    /**
     * No instance is cached; each call builds a fresh view model, and the view model's own null
     * checks reject any provider that returns null.
     */
    @Override
    public final Object get() {
        return new PaymentViewModel(
                issueRepositoryProvider.get(),
                subscriptionsRepositoryProvider.get(),
                userProfileRepositoryProvider.get(),
                billingServiceProvider.get(),
                trialEligibilityServiceProvider.get(),
                appConfigurationProvider.get(),
                inAppDataSourceProvider.get(),
                resourcesManagerProvider.get(),
                userSettingsProvider.get()
        );
    }
}
