package text;

/** Finishing steps of the string builders that toString methods use. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the value and the closing character, and returns the text. */
    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }
}
