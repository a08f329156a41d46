package dates;

import android.content.Context;

import app.xml.XmlNode;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The shared date format and small parsing helpers for values read from XML and resources. */
public final class DateFormats {

    public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat DEFAULT_FORMAT = defaultFormat;
    public static final SimpleDateFormat DEFAULT = defaultFormat;
    public static final SimpleDateFormat dateFormat = defaultFormat;

    private DateFormats() {
    }

    /** The decimal value of the text, or the default when it is null or not a number. */
    public static int parseInt(String text, int defaultValue) {
        return toInt(text, 10, defaultValue);
    }

    public static int toInt(String text, int radix, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The id of the app resource of this type ("id", "string" ...) and name, or 0. */
    public static int getResourceId(Context context, String type, String name) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The node's attribute, or the default when the node lacks it. */
    public static String optGetValue(XmlNode node, String name, String defaultValue) {
        String value = node != null ? node.getAttribute(name) : null;
        return value != null ? value : defaultValue;
    }
}
