/*
 * Provider whose shared holder instance builds a new RalraRoViewModel on every get() call.
 */
package app.seldaro;

public final class ArticleViewModelFactory implements javax.inject.Provider {

    public static final class ArticleViewModelFactoryHolder {
        public static final ArticleViewModelFactory instance = new ArticleViewModelFactory();
    }

    @Override
    public final Object get() {
        return new app.homefeed.RalraRoViewModel();
    }
}
