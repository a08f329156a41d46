package storage;

import catalog.CatalogModule;
import modules.ApiModule;
import modules.LocalStorageModule;

/**
 * The builder of the storage component (AppBootstrap): the modules it is built from; AppBootstrap
 * gives each one left null its default.
 */
public final class StorageComponentBuilder {
    public LocalStorageModule localStorageModule;
    public CatalogModule catalogModule;
    public ApiModule apiModule;
}
