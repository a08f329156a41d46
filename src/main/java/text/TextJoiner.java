package text;

/** Appends several strings to a builder in one call. */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Appends the parts in order and returns the builder. */
    public static StringBuilder join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder append(StringBuilder builder, String... parts) {
        return join(builder, parts);
    }
}
