/*
 * Copies a throwable's message, class name and trimmed stack, and does the same for each cause in
 * its chain, using one trimmer throughout.
 */
package stacktrace;

public final class ThrowableSnapshot {
    public final String localizedMessage;
    public final String className;
    public final ThrowableSnapshot cause;
    public final StackTraceElement[] stacktrace;

    public ThrowableSnapshot(Throwable ex, Trimmer trimmer) {
        this.localizedMessage = ex.getLocalizedMessage();
        this.className = ex.getClass().getName();
        this.stacktrace = trimmer.trim(ex.getStackTrace());
        Throwable innerThrowable = ex.getCause();
        // The recursion ends at the first null cause.
        this.cause = innerThrowable != null ? new ThrowableSnapshot(innerThrowable, trimmer) : null;
    }
}
