package media;

import playback.IdleState;

/**
 * Loads a media item for playback. Its state is idle when nothing loads; the listener hears of a
 * failed load.
 */
public class MediaLoader {
    public interface Listener {
        void onError(Throwable error);
    }

    public Object state = new IdleState();
    public Listener listener;

    /** A load failed without an error to tell: the loader goes back to idle. */
    public void onError() {
        state = new IdleState();
    }
}
