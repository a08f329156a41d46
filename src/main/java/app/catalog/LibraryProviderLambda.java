package app.catalog;

import app.di2.AppContainer;

/**
 * A zero-argument function that fetches the newspaper provider from the app container on each
 * call.
 */
public final class LibraryProviderLambda extends eq.k_2 implements dq.a_2 {
    public static final LibraryProviderLambda INSTANCE = new LibraryProviderLambda();

    public LibraryProviderLambda() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getNewspaperProvider();
    }
}
