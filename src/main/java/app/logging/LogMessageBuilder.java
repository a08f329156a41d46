package app.logging;

import timber.log.Timber;

/**
 * Starts a log message: sets the tag for the logger's next call and returns a builder holding the
 * message's first words, for the caller to append to and pass to the logger.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder begin(Object logger, String tag, String message) {
        Timber.tag(tag);
        return new StringBuilder(message);
    }

    public static StringBuilder start(Object logger, String tag, String message) {
        return begin(logger, tag, message);
    }

    public static StringBuilder create(Object logger, String tag, String message) {
        return begin(logger, tag, message);
    }

    public static StringBuilder build(Object logger, String tag, String message) {
        return begin(logger, tag, message);
    }

    public static StringBuilder tagged(Object logger, String tag, String message) {
        return begin(logger, tag, message);
    }
}
