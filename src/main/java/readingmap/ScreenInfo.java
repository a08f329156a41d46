package readingmap;

/** A screen whose reading is measured (e.g. "Pages"), and how many events it keeps queued. */
public final class ScreenInfo {
    public final String name;
    public final int capacity;

    public ScreenInfo(String name, int capacity) {
        this.name = name;
        this.capacity = capacity;
    }
}
