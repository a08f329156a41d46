/*
 * Every call, static or on the shared instance, goes straight to a Timber static method, so
 * nothing is logged until a tree is planted. The instance methods and the static methods overlap.
 * The only state held here is the one shared instance; Timber itself keeps the tag and the planted
 * trees.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade over Timber. Callers reach the one shared logger under several field
 * names (tree, logger, instance, ...) and several nested type names; all are the same object, and
 * every call goes to the Timber trees planted at start.
 */
public final class Logger2 {

    /** The shared logger. A tag set with tag/setTag applies to the next call only, as in Timber. */
    public static class Tree {
        public void tag(String tag) {
            Timber.tag(tag);
        }

        public void setTag(String tag) {
            Timber.tag(tag);
        }

        /**
         * Adds to Timber's global list of trees, so a second tree of the same kind writes each
         * message again; LogSetup checks the forest before planting for that reason.
         */
        public void plant(Timber.Tree tree) {
            Timber.plant(tree);
        }

        public void trace(String message) {
            Timber.v(message);
        }

        /**
         * Timber formats args into the message only when some are given; with none, the message is
         * logged as it is.
         */
        public void debug(String message, Object... args) {
            Timber.d(message, args);
        }

        public void debug(Throwable t) {
            Timber.d(t);
        }

        /**
         * Logs at error level, the same as log(Throwable) and logError.
         */
        public void d(Throwable t) {
            Timber.e(t);
        }

        public void info(String message, Object... args) {
            Timber.i(message, args);
        }

        public void log(String message) {
            Timber.d(message);
        }

        /**
         * Timber.tag comes right before the message because the tag is used up by the next log
         * call on the same thread.
         */
        public void log(String tag, String message) {
            Timber.tag(tag);
            Timber.d(message);
        }

        public void log(Throwable t) {
            Timber.e(t);
        }

        public void log(Throwable t, String message, Object... args) {
            Timber.e(t, message, args);
        }

        public void logMessage(String message) {
            Timber.d(message);
        }

        public void warn(String message, Object... args) {
            Timber.w(message, args);
        }

        public void warn(Throwable t) {
            Timber.w(t);
        }

        public void logWarning(Throwable t) {
            Timber.w(t);
        }

        public void error(String message, Object... args) {
            Timber.e(message, args);
        }

        /**
         * Sets the tag and then logs, in the same order as log(String, String), but at error
         * level.
         */
        public void error(String tag, Throwable t) {
            Timber.tag(tag);
            Timber.e(t);
        }

        public void error(Throwable t) {
            Timber.e(t);
        }

        public void error(Throwable t, String message, Object... args) {
            Timber.e(t, message, args);
        }

        public void errorWithMessage(Throwable t, String message) {
            Timber.e(t, message);
        }

        public void logError(Throwable t) {
            Timber.e(t);
        }

        public void logException(Throwable t) {
            Timber.e(t);
        }
    }

    // The same logger under the other names its callers give its type.
    public static class LogTree extends Tree {}
    /**
     * Each type extends the one before it, so Sink is a subtype of all of them and the single Sink
     * instance fits any of these declared types.
     */
    public static class Channel extends LogTree {}
    public static class Companion extends Channel {}
    public static class Delegate extends Companion {}
    public static class Facade extends Delegate {}
    public static class Writer extends Facade {}
    public static class Sink extends Writer {}

    /**
     * All nine fields hold this one object, so == between them is true and planting through any of
     * them is the same.
     */
    public static final Sink tree = new Sink();
    public static final Sink logger = tree;
    public static final Sink instance = tree;
    public static final Sink INSTANCE = tree;
    public static final Sink LOG = tree;
    public static final Sink LOGGER = tree;
    public static final Sink facade = tree;
    public static final Sink writer = tree;
    public static final Sink sink = tree;

    private Logger2() {
    }

    /**
     * Returns the shared instance, never a new one.
     */
    public static Sink getLogger() {
        return tree;
    }

    /**
     * The static methods skip the instance and call Timber directly; d, e, error, logError,
     * logException and report all log a throwable at error level.
     */
    public static void tag(String tag) {
        Timber.tag(tag);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void log(Throwable t) {
        Timber.e(t);
    }

    public static void d(Throwable t) {
        Timber.e(t);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void report(Throwable t) {
        Timber.e(t);
    }
}
