/*
 * Mutable holder that lets several listeners share one value, such as a handled-once flag.
 */
package app.core;

public final class MutableRef<T> {

    public T value;

    public MutableRef() {
    }

    public MutableRef(T value) {
        this.value = value;
    }
}
