package text;

/** Joins strings through a builder: concat(builder, a, b, c) is the builder's text after a, b, c. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(StringBuilder builder, String... parts) {
        return TextJoiner.join(builder, parts).toString();
    }
}
