/*
 * Holds one presenter wrapper reference, fixed at construction.
 */
package presenters;

public final class PresenterHolder {
    public final PresenterWrapper wrapper;

    public PresenterHolder(PresenterWrapper presenterWrapper) {
        this.wrapper = presenterWrapper;
    }
}
