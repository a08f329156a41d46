/*
 * Groups module instances in mutable public fields and has no behaviour of its own; every field
 * starts null and is set by whoever assembles a component from it.
 */
package app.di2;

import app.util.AnalyticsModule;
import app.util.CommonHelpers;
import app.util.ContextModule;

import g2.SearchModule;

import text.TextUtils2;

import st.ExtraModule;

public final class AppModules {
    public AppContextModule appContext;
    public TextUtils2 profileModule;
    public AnalyticsModule catalogModule;
    public ProviderPair appModule;
    public NavigationControllerHolder settingsModule;
    public AppModule userModule;
    public ExtraModule extraModule;
    public ContextModule storeModule;
    public SearchModule configModule;
    public CommonHelpers networkModule;
}
