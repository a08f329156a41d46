package app.crash;

/**
 * Receives caught exceptions; each implementation decides where they go.
 */
public interface ExceptionReporter {
	void recordException(Throwable throwable);

	/** Another name callers give recordException. */
	default void report(Throwable throwable) {
		recordException(throwable);
	}
}
