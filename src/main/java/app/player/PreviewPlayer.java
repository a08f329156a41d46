package app.player;

import android.os.Handler;

import app.media.Track;
import io.reactivex.internal.observers.BiConsumerSingleObserver;

/**
 * Reads the beginning of an article (PREVIEW_LENGTH characters, ended at a word), for listeners
 * without full access. A duration fetched for the track's URI replaces the estimate.
 */
public class PreviewPlayer extends Player {
    public static final int PREVIEW_LENGTH = 700;

    public BiConsumerSingleObserver durationRequest;
    public long fetchedDuration;

    public PreviewPlayer(Handler handler) {
        super(handler);
    }

    @Override
    public String textOf(Track track) {
        String text = fullText(track);
        if (text == null || text.length() <= PREVIEW_LENGTH) {
            return text;
        }
        int end = text.lastIndexOf(' ', PREVIEW_LENGTH);
        return text.substring(0, end > 0 ? end : PREVIEW_LENGTH);
    }

    @Override
    public long getDuration() {
        return fetchedDuration > 0 ? fetchedDuration : super.getDuration();
    }
}
