package ui.onboarding;

import catalog.CatalogModule;
import modules.ApiModule;

/**
 * The builder of the shared component (AppBootstrap): the modules it is built from; AppBootstrap
 * gives each one left null its default.
 */
public final class SharedComponentBuilder {
    public ApiModule apiModule;
    public CatalogModule catalogModule;
}
