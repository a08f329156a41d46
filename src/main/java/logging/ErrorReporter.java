package logging;

/** Reports an error that the code swallows (a failed SDK setup, a failed sign-in start): it is logged. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Logger2.logException(error);
    }
}
