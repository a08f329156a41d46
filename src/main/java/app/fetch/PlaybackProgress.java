package app.fetch;

/**
 * Where the player stands in the current track, in whole seconds: the radio screen's seek bar spans
 * duration and sits at position (PlayerViewModel.effectFlow).
 */
public final class PlaybackProgress {
    public final int duration;
    public final int position;

    public PlaybackProgress(int duration, int position) {
        this.duration = duration;
        this.position = position;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getPosition() {
        return position;
    }
}
