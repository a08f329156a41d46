/*
 * A zero-argument function that returns the app container's newspaper provider on each call;
 * PublicationsSearchViewModel passes it to a lazy, so the lookup happens on first use.
 */
package app.catalog;

import app.di2.AppContainer;

public final class LibraryProviderLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LibraryProviderLambda INSTANCE = new LibraryProviderLambda();

    public LibraryProviderLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getNewspaperProvider();
    }
}
