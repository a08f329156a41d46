package app.issue;

/**
 * Turns a page's playable media region (video, YouTube, audio) into the region the page shows
 * (AppContainer.adConfiguration). No ads are served in this build, so a playable item is shown as
 * it is, with its own player.
 */
public final class PlayableConfiguration {

    /** The region of a playable item read back from the issue's pages file. */
    public MediaItem toPlayableItem(MediaItem item) {
        return item;
    }

    /** The region of a playable item parsed from the issue's layout. */
    public MediaItem createPlayableItem(MediaItem item) {
        return item;
    }
}
