/*
 * Supplies the module's AccountInfo to the graph. get reads the field on every call and throws
 * NullPointerException with a provider-style message when it is null.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import config.AccountInfo;

public final class InfoProvider implements Provider {
    public final AppModule module;

    public InfoProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        AccountInfo accountInfo = module.accountInfo;
        Objects.requireNonNull(accountInfo, "Cannot return null from a non-@Nullable @Provides method");
        return accountInfo;
    }
}
