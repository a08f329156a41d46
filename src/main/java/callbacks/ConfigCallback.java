package callbacks;

import config.ConfigSource;
import io.reactivex.functions.Consumer;
import settings.UserSettings;

/**
 * The consumer of the client settings' updates (AppBootstrap): kind 2 hands each update to the
 * config source.
 */
public final class ConfigCallback implements Consumer<UserSettings> {
    public final Object target;
    public final int kind;

    public ConfigCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(UserSettings update) {
        if (kind == 2) {
            ((ConfigSource) target).apply(update);
        }
    }
}
