package app.media;

/**
 * A playable item of the listening player: its media id and URI, and the metadata that the media
 * session and its notification show (title, artist, album).
 */
public class Track {
    public String id;
    public String uri;
    public String title;
    public String artist;
    public String album;
}
