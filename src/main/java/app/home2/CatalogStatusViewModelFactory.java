/*
 * Supplies a new CatalogStatusViewModel on every get call, while InnerHolder keeps one shared
 * factory instance.
 */
package app.home2;

import javax.inject.Provider;

public final class CatalogStatusViewModelFactory implements Provider {

    public static final class InnerHolder {

        public static final CatalogStatusViewModelFactory INSTANCE = new CatalogStatusViewModelFactory();
    }

    @Override
    public final Object get() {
        return new CatalogStatusViewModel();
    }
}
