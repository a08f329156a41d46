package app.util;

/**
 * ASCII-only case helpers for accessor names (CommonHelpers.dropAccessorPrefix): only 'A'..'Z' count as
 * capitals and only they are lowered, whatever the device locale.
 */
public final class CaseUtils {
    private CaseUtils() {
    }

    public static boolean isUpperCaseCharAt(String text, int index) {
        if (index < 0 || index >= text.length()) {
            return false;
        }
        char c = text.charAt(index);
        return 'A' <= c && c <= 'Z';
    }

    public static String toLowerCaseAsciiOnly(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append('A' <= c && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return builder.toString();
    }
}
