/*
 * Exposes the root graph's profile repository and view-model factory to the account screens.
 */
package accountsinjection;

import javax.inject.Provider;

import app.di2.ViewModelFactory;
import app.di4.DaggerAppComponent;
import profile.UserProfileRepository;

/** The account screens' component: the root graph's profile repository and view-model factory. */
public final class AccountsComponentImpl implements AccountsComponent {
    public final Provider<UserProfileRepository> userProfileRepositoryProvider;
    public final Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Only the provider references are taken, so instances come from the root graph's own
     * providers.
     */
    public AccountsComponentImpl(DaggerAppComponent root) {
        this.userProfileRepositoryProvider = root.userProfileRepositoryProvider;
        this.viewModelFactoryProvider = root.viewModelFactoryProvider;
    }
}
