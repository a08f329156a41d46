/*
 * Builds an article search view model from the current app configuration's search mode, reading
 * the configuration provider on every get().
 */
package app.di2;

import kotlin.jvm.internal.Intrinsics;

import g2.SearchModule;

import java.util.Objects;

import app.catalog.ArticleSearchViewModel;

import config.AppConfiguration;

import javax.inject.Provider;

public final class ConfigDerivedFactory implements Provider {
    public final Provider<AppConfiguration> configProvider;
    public final SearchModule module;

    public ConfigDerivedFactory(SearchModule searchModule, Provider<AppConfiguration> provider) {
        this.module = searchModule;
        this.configProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        SearchModule searchModule = this.module;
        AppConfiguration appConfiguration = this.configProvider.get();
        Objects.requireNonNull(searchModule);
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        // A new view model is returned on each call; a null configuration from the provider makes
        // checkNotNullParameter throw before searchConfig is read.
        return new ArticleSearchViewModel(appConfiguration.searchConfig.mode);
    }
}
