/*
 * Wraps one data value as the success case of Result, with equality and hashing taken from that
 * value.
 */
package app.core;

public final class SuccessResult<T> extends Result {

    public final T data;

    public SuccessResult(T data) {
        super();
        this.data = data;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Success(data=");
        sb.append(data);
        sb.append(')');
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) obj;
        // areEqual is null-safe, so two results with null data are equal, which agrees with
        // hashCode returning 0 for null.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.data, successResult.data);
    }

    public final int hashCode() {
        T t = this.data;
        if (t == null) {
            return 0;
        }
        return t.hashCode();
    }
}
