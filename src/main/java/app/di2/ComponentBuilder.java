/*
 * Carries the modules that AppContainer passes to ServiceComponent; profileModule and storeModule,
 * when left null, are replaced there by fresh instances.
 */
package app.di2;

import app.util.ContextModule;
import app.util.PublicationsModule;

public final class ComponentBuilder {
    public AppContextModule appModule;
    public PublicationsModule profileModule;
    public ContextModule storeModule;
}
