/*
 * javax.inject Provider with two modes chosen by kind. Kind 0, built by ofProvider, makes a new
 * NightEditionStore on each get from the AppContext its wrapped provider returns. Kind 1 returns
 * the AccountInfo held by AppDependencies and throws NullPointerException when it is null.
 */
package catalog;

import config.AccountInfo;
import app.setup.AppDependencies;

import java.util.Objects;

public final class StorageProvider implements javax.inject.Provider {
    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                AppContext storage = (AppContext) ((javax.inject.Provider) source).get();
                return new NightEditionStore(storage);
            default:
                AccountInfo generalInfo = ((AppDependencies) source).generalInfo;
                Objects.requireNonNull(generalInfo, "Cannot return null from a non-@Nullable @Provides method");
                return generalInfo;
        }
    }

    public StorageProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public static StorageProvider ofProvider(javax.inject.Provider source) {
        return new StorageProvider(source, 0);
    }
}
