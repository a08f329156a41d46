package app.home2;

/**
 * A navigation event of the catalog status screen.
 */
public abstract class Rect2 {

    /** The service's catalog has been looked at: the screen goes on without waiting for it. */
    public static final class NoCatalog extends Rect2 {
    }
}
