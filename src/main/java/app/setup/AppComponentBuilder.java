package app.setup;

import app.di2.AppContextModule;
import app.di2.NavigationControllerHolder;
import app.di2.ProviderPair;

import modules.ComponentModule;
import modules.ConnectivityModule;

import scheduling.SyncModule;

import text.TextUtils2;

/**
 * Plain holder for the inputs of the app component. AppBootstrap fills it and replaces any null module
 * with a default before construction.
 */
public final class AppComponentBuilder {
	public TextUtils2 appModule;
	public ComponentModule cacheModule;
	public ProviderPair networkModule;
	public AppContextModule deviceModule;
	public NavigationControllerHolder storageModule;
	public SyncModule syncModule;
	public ConnectivityModule connectivityModule;
	public AppDependencies dependencies;
}
