package app.util;

/**
 * A result that may hold no value (RxJava streams can't carry null): value is null when there is
 * nothing, e.g. a publication that is not in the catalog.
 */
public final class Holder<T> {
    public final T value;

    public Holder(T value) {
        this.value = value;
    }
}
