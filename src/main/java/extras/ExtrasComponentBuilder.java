package extras;

import modules.ConnectivityModule;
import scheduling.SyncModule;

/**
 * The builder of the extras component (AppBootstrap): the modules it is built from; AppBootstrap
 * gives each one left null its default.
 */
public final class ExtrasComponentBuilder {
    public SyncModule syncModule;
    public ConnectivityModule connectivityModule;
}
