/*
 * Wraps a possibly null value; of(null) returns the shared EMPTY instance instead of creating a
 * new holder.
 */
package app.core;

public final class Maybe<T> {
    public static final Maybe<?> EMPTY = new Maybe<Object>(null);
    public final T value;

    public Maybe(T value) {
        this.value = value;
    }

    public static <T> Maybe<T> of(T value) {
        return value == null ? (Maybe<T>) EMPTY : new Maybe<T>(value);
    }
}
