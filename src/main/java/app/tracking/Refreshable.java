package app.tracking;

/**
 * Interface for the classes which can be refreshed.
 */
public interface Refreshable {
    /**
     * Implementations decide what to reload; the call takes and returns nothing.
     */
    public abstract void refresh();
}
