package thumbnail;

import app.download.Issue;

/** The cover the order screen shows: the library item of the chosen issue, null when it is not in the library. */
public final class ThumbnailInfo {
    public final Issue item;

    public ThumbnailInfo(Issue item) {
        this.item = item;
    }
}
