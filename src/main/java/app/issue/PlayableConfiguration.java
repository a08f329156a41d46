package app.issue;

/**
 * Turns a page's playable media region (video, YouTube, audio) into the region the page shows
 * (AppContainer.adConfiguration). No ads are served in this build, so a playable item gets its own
 * player: the content factory's VideoItem, which the reader's media handling plays.
 */
public final class PlayableConfiguration {
    private final ContentFactory contentFactory = new ContentFactory();

    /** The region of a playable item read back from the issue's pages file. */
    public MediaItem toPlayableItem(MediaItem item) {
        return contentFactory.create(item);
    }

    /** The region of a playable item parsed from the issue's layout. */
    public MediaItem createPlayableItem(MediaItem item) {
        return contentFactory.create(item);
    }
}
