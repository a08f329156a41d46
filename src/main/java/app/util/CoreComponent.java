package app.util;

/**
 * The app's core dependency component as AppBootstrap builds it (held by CoreComponentHolder and
 * handed to the translation component, the root graph): the modules it was built from.
 */
public class CoreComponent {
    public final Object deviceModule;
    public final Object appModule;
    public final Object cacheModule;
    public final Object networkModule;
    public final Object storageModule;
    public final Object dependencies;
    public final Object syncModule;
    public final Object connectivityModule;
    public final Object clockProvider;
    public final Object helpers;

    public CoreComponent(Object deviceModule, Object appModule, Object cacheModule, Object networkModule, Object storageModule,
                         Object dependencies, Object syncModule, Object connectivityModule, Object clockProvider, Object helpers) {
        this.deviceModule = deviceModule;
        this.appModule = appModule;
        this.cacheModule = cacheModule;
        this.networkModule = networkModule;
        this.storageModule = storageModule;
        this.dependencies = dependencies;
        this.syncModule = syncModule;
        this.connectivityModule = connectivityModule;
        this.clockProvider = clockProvider;
        this.helpers = helpers;
    }
}
