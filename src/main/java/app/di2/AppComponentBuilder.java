package app.di2;

import app.util.ContextFactory;

import text.TextUtils2;

/**
 * Plain holder for the inputs of the container's root component (app.di4.DaggerAppComponent).
 * AppContainer fills it and replaces the null modules that have a default before construction.
 */
public final class AppComponentBuilder {
    public AppContextModule appModule;
    public NavigationControllerHolder navigationModule;
    public ContextFactory contextFactory;
    public TextUtils2 profileModule;
    public ProviderPair appFramework;
}
