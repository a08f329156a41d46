/*
 * A zero-argument function that fetches the app container's newspaper provider each time it is
 * invoked, with the same body as LibraryProviderLambda.
 */
package app.catalog;

import app.di2.AppContainer;

public final class LibraryProviderLambda2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LibraryProviderLambda2 INSTANCE = new LibraryProviderLambda2();

    public LibraryProviderLambda2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getNewspaperProvider();
    }
}
