package app.util;

/**
 * The widths the image server renders pages and covers at: a wanted width is rounded up to the
 * next of them, so that covers of one size share the server's and the device's caches.
 */
public final class ImageSizes {
    public static final int[] WIDTHS = {60, 100, 140, 200, 300, 400, 600, 800, 1200, 1600};

    private ImageSizes() {
    }

    public static int normalize(int width) {
        for (int size : WIDTHS) {
            if (width <= size) {
                return size;
            }
        }
        return WIDTHS[WIDTHS.length - 1];
    }

    public static int of(int width) {
        return normalize(width);
    }

    /** The width of a cover in the catalog and library lists (140 dp) at this screen density. */
    public static int thumbnailWidth(float density) {
        return normalize((int) (140 * density));
    }
}
