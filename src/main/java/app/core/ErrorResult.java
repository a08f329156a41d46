package app.core;

/** A failed action, with its cause. */
public final class ErrorResult<T> extends Result {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "Error(error=" + error + ')';
    }
}
