package app.util;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

/** String helpers in the shape of Kotlin's text functions, for the Java callers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Splits at any of the delimiters; limit 0 means no limit. The mask is Kotlin's default-argument mask. */
    public static List<String> split(CharSequence text, String[] delimiters, int limit, int mask) {
        return StringsKt.split(text, delimiters, false, limit);
    }

    /** Replaces each key of the map found in the template with its value. */
    public static String fillTemplate(String template, Map<String, String> values) {
        String result = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        return result;
    }
}
