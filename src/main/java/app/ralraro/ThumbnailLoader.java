package app.ralraro;

/**
 * The thumbnail loader's settings as cover requests name them: the orientation a thumbnail is
 * cut for (None = as the page is).
 */
public final class ThumbnailLoader {

    private ThumbnailLoader() {
    }

    /** How a cover thumbnail is cut. */
    public enum Orientation {
        None,
        Portrait,
        Landscape
    }
}
