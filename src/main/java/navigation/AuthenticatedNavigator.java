/*
 * Extends the app navigator only by holding two more collaborators: the constructor passes the
 * shared dependencies up and keeps the auth helper and newspaper provider as public fields.
 */
package navigation;

import android.content.Context;

import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.nav.NavigationFactory;
import app.navigation.AppNavigator;

import config.AppConfiguration;

import database.NewspaperProvider;

import partner.AuthHelper;

/** The navigator of the partner build (partner.enabled): the app's navigator with the partner's sign-in helper. */
public class AuthenticatedNavigator extends AppNavigator {
    public final AuthHelper authHelper;
    public final NewspaperProvider newspaperProvider;

    public AuthenticatedNavigator(Context context, AppConfiguration appConfiguration, AuthHelper authHelper, NewspaperProvider newspaperProvider, ServiceManager serviceManager, ReachabilityMonitor serviceReachability, NavigationFactory fragmentFactory) {
        // The parent is built before the two fields are assigned, so they are still null while its
        // constructor runs.
        super(context, appConfiguration, serviceManager, serviceReachability, fragmentFactory);
        this.authHelper = authHelper;
        this.newspaperProvider = newspaperProvider;
    }
}
