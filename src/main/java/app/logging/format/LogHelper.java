package app.logging.format;

import app.logging.LogMessageBuilder;

/** The same message start as LogMessageBuilder, under this group of callers' names. */
public final class LogHelper {

    private LogHelper() {
    }

    public static StringBuilder tagged(Object logger, String tag, String message) {
        return LogMessageBuilder.begin(logger, tag, message);
    }

    public static StringBuilder taggedBuilder(Object logger, String tag, String message) {
        return LogMessageBuilder.begin(logger, tag, message);
    }
}
