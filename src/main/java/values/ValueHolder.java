package values;

/**
 * A mutable value shared by the callbacks of one dialog, such as whether its answer was
 * already handled.
 */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
