package utils;

/** Reads an element's text as a value: a whole number when it is one, else the text itself. */
public final class ValueParser {

    private ValueParser() {
    }

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
