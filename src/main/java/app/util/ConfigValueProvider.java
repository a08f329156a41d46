/*
 * Singleton ValueProvider that returns the current value from the shared FlagSource.
 */
package app.util;

import flags.FlagSource;

public final class ConfigValueProvider implements ValueProvider {
    public static final ConfigValueProvider instance  = new ConfigValueProvider();

    @Override
    public final Object provide() {
        ConfigDefaults defaults = ConfigRegistry.defaults;
        return FlagSource.instance.flags().value();
    }
}
