/*
 * Holds the three module objects, set and read directly through public fields.
 */
package di.components;

import app.util.AppModule;
import app.util.FeaturedRepository;

import catalog.CatalogModule;

public final class ServiceModules  {
	public AppModule requestModule;
	public CatalogModule catalogModule;
	public FeaturedRepository featuredRepository;
}
