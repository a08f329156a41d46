/*
 * Tries a fixed list of date patterns in turn and returns the first one that parses.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the content server's dates: ISO 8601 with or without time and zone
 * ("2024-03-01T06:00:00Z", "2024-03-01T06:00:00.000+01:00", "2024-03-01") or yyyyMMdd.
 */
public final class DateParser {
    /**
     * The order matters: parse(String) may leave trailing text unread, so a shorter pattern placed
     * first would accept "2024-03-01T06:00:00Z" and silently drop its time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};

    public static Date parse(String text) throws ParseException {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (!pattern.contains("X")) {
                // Patterns without a zone field read their times as UTC instead of the device's
                // zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new ParseException("Unparseable date: " + text, 0);
    }
}
