package app.util;

/** Number parsing that falls back to a default instead of throwing. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The text as a double, or the fallback when it is null, empty or not a number. */
    public static double parseDouble(String text, double fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
