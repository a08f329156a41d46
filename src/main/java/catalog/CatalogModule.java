package catalog;

/**
 * The catalog's dependency module of the app's components (AppBootstrap builds one per
 * component; SwitchingProvider only checks that it is there). It provides nothing itself: the
 * catalog objects are reached through AppContainer.
 */
public final class CatalogModule {
    public CatalogModule() {
    }
}
