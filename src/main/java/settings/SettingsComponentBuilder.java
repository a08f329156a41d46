package settings;

import modules.ConnectivityModule;

/**
 * The builder of the settings component (AppBootstrap): the module it is built from; AppBootstrap
 * gives it its default when left null.
 */
public final class SettingsComponentBuilder {
    public ConnectivityModule connectivityModule;
}
