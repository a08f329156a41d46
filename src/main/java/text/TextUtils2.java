package text;

/**
 * Text checks. The DI components also keep an instance of this class as one of their modules;
 * it holds no state.
 */
public class TextUtils2 {

    /** True when the text has at least one character that is not white space. */
    public static boolean hasText(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
