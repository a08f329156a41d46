package app.home2;

/**
 * A navigation event of the catalog status screen.
 */
public abstract class CatalogNavigationEvent {

    /** The service's catalog has been looked at: the screen goes on without waiting for it. */
    public static final class NoCatalog extends CatalogNavigationEvent {
    }
}
