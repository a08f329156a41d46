/*
 * Holds, in public mutable fields, the four types AppComponent's constructor takes; each starts
 * null.
 */
package app.di3;

import app.di2.AppContextModule;
import app.di2.ProviderPair;
import app.util.CoreComponent;

public final class Dependencies {
    public CoreComponent appContext;
    public AppContextModule settings;
    public ProviderPair appConfig;
    public CoreModule moduleParams;
}
