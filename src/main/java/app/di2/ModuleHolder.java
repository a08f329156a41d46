/*
 * Plain holder of a featured repository and a catalog module, both null until set.
 */
package app.di2;

import app.util.FeaturedRepository;

import catalog.CatalogModule;

public final class ModuleHolder {
    public FeaturedRepository appModule;
    public CatalogModule networkModule;
}
