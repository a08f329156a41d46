package logging;

/**
 * A second facade name for the shared logger (see Logger2): the same Timber-backed calls under the
 * names this group of callers uses.
 */
public final class Logger {

    public static class Tree extends Logger2.Sink {}
    public static class Facade extends Tree {}
    public static class Companion extends Facade {}

    public static final Companion INSTANCE = new Companion();
    public static final Companion instance = INSTANCE;
    public static final Companion TREE = INSTANCE;
    public static final Companion DEFAULT = INSTANCE;
    public static final Companion tree = INSTANCE;

    private Logger() {
    }

    public static void tag(String tag) {
        Logger2.tag(tag);
    }

    public static void log(String message) {
        Logger2.log(message);
    }

    public static void log(Throwable t) {
        Logger2.log(t);
    }

    public static void error(Throwable t) {
        Logger2.error(t);
    }

    public static void logError(Throwable t) {
        Logger2.logError(t);
    }

    public static void report(Throwable t) {
        Logger2.report(t);
    }
}
