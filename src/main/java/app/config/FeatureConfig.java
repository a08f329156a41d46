package app.config;

import app.di2.AppContainer;
import config.AppConfiguration;

/**
 * The app's feature switches (the configuration's features block), read once when first asked
 * for: the home feed makes sure they are loaded before it builds its toolbar.
 */
public final class FeatureConfig {
    public static final AppConfiguration.Features instance = AppContainer.getInstance().getAppConfiguration().features;

    private FeatureConfig() {
    }
}
