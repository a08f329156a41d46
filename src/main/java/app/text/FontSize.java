/*
 * Three text sizes, each carrying a float returned by getValue: 0.9 for SMALL, 1.0 for MEDIUM and
 * 1.3 for LARGE.
 */
package app.text;

public enum FontSize {
    SMALL(0.9f),
    MEDIUM(1.0f),
    LARGE(1.3f);

    private final float value;

    public static final Companion Companion = new Companion();

    FontSize(float value) {
        this.value = value;
    }

    public static final class Companion {
    }

    public final float getValue() {
        return this.value;
    }
}
