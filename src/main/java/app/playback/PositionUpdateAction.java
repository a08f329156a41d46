/*
 * Takes a duration in milliseconds fetched for a PreviewPlayer, stores it as the controller's
 * duration and republishes the session metadata when a current track is set, so the DURATION key
 * shows the fetched value. MediaPlaybackController passes it to DurationUpdateAction, which
 * delivers the fetch result here.
 */
package app.playback;

import app.media.Track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositionUpdateAction extends Lambda<Unit> implements Function1<Long, Unit> {
    public final MediaPlaybackController controller;

    public PositionUpdateAction(MediaPlaybackController mediaPlaybackController) {
        super(1);
        this.controller = mediaPlaybackController;
    }

    @Override
    public final Unit invoke(Long value) {
        long duration = ((Number) value).longValue();
        MediaPlaybackController playbackController = this.controller;
        playbackController.duration = duration;
        Track currentTrack = playbackController.currentTrack;
        if (currentTrack != null) {
            playbackController.updateMetadata(currentTrack);
        }
        return Unit.INSTANCE;
    }
}
