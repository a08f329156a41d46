/*
 * Player whose spoken text is the track's fullText, not shortened.
 */
package app.player;

import android.os.Handler;

import app.media.Track;

/** Reads the whole article. */
public class FullPlayer extends Player {
    public FullPlayer(Handler handler) {
        super(handler);
    }

    @Override
    public String textOf(Track track) {
        return fullText(track);
    }
}
