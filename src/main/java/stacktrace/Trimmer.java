/*
 * Reduces a stack trace array; an implementation may return the input unchanged.
 */
package stacktrace;

public interface Trimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
