package ui.onboarding;

import app.di2.AppContextModule;
import app.di2.NavigationControllerHolder;
import app.di2.ProviderPair;
import app.util.CommonHelpers;
import clock.ClockProvider;
import modules.ComponentModule;
import modules.ConnectivityModule;
import scheduling.SyncModule;
import text.TextUtils2;

/**
 * The builder of the core component (AppBootstrap): the modules it is built from. The device and
 * network modules and the dependencies must be set (BuilderChecks); the others get defaults.
 */
public final class CoreComponentBuilder {
    public AppContextModule deviceModule;
    public TextUtils2 appModule;
    public ComponentModule cacheModule;
    public ProviderPair networkModule;
    public NavigationControllerHolder storageModule;
    public CoreDependencies dependencies;
    public SyncModule syncModule;
    public ConnectivityModule connectivityModule;
    public ClockProvider clockProvider;
    public CommonHelpers helpers;
}
