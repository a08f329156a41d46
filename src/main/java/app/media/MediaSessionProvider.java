package app.media;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Holds the media session of the running playback service (set while the service runs, cleared
 * when it stops), so the player screens can reach it; null when nothing plays.
 */
public final class MediaSessionProvider {
    public static final MediaSessionProvider INSTANCE = new MediaSessionProvider();

    private MediaSessionCompat session;

    private MediaSessionProvider() {
    }

    public MediaSessionCompat getSession() {
        return session;
    }

    public void setSession(MediaSessionCompat session) {
        this.session = session;
    }
}
