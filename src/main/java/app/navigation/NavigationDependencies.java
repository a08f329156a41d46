/*
 * Holds the context, configuration, service manager, catalog provider, reachability monitor and
 * navigation factory that navigation code needs, so they can be passed around as one object. Every
 * field is final and set once in the constructor. newspaperProvider and contentProvider always
 * refer to the same instance.
 */
package app.navigation;

import android.content.Context;

import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.nav.NavigationFactory;

import database.NewspaperProvider;

import config.AppConfiguration;

public final class NavigationDependencies {
    public final AppConfiguration appConfiguration;
    public final Context context;
    public final NavigationFactory fragmentFactory;
    public final NewspaperProvider newspaperProvider;
    /** The same catalog provider, under the partner navigator's name for it. */
    public final NewspaperProvider contentProvider;
    public final ReachabilityMonitor serviceReachability;
    public final ServiceManager serviceManager;

    /**
     * Unlike AppNavigator's constructor, this one also takes the catalog provider, placed between
     * serviceManager and serviceReachability.
     */
    public NavigationDependencies(Context context, AppConfiguration appConfiguration, ServiceManager serviceManager, NewspaperProvider newspaperProvider, ReachabilityMonitor serviceReachability, NavigationFactory fragmentFactory) {
        // Only context goes through Intrinsics.checkNotNullParameter. The other five values are stored exactly as passed,
        // null included.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;
        this.newspaperProvider = newspaperProvider;
        // Both names are set from the same argument, so they can never differ.
        this.contentProvider = newspaperProvider;
        this.serviceReachability = serviceReachability;
        this.fragmentFactory = fragmentFactory;
    }
}
