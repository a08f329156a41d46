package util;

import java.text.ParseException;
import java.util.Date;

import dates.DateFormats;
import kotlin.comparisons.ComparisonsKt;

/** Date helpers of the library lists and the server's XML answers. */
public final class DateUtils {

    /** Compares two dates, a null one first (as Kotlin's compareValues). */
    public static int compareValues(Date a, Date b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** Reads a server date ("yyyy-MM-dd'T'HH:mm:ss"); unreadable text throws. */
    public static Date parseDate(String text) throws ParseException {
        synchronized (DateFormats.defaultFormat) {
            return DateFormats.defaultFormat.parse(text);
        }
    }
}
