/*
 * Adapts MediaPlaybackController.pause to a no-argument Kotlin function. The controller hands it
 * to its BecomingNoisyReceiver, so an AUDIO_BECOMING_NOISY broadcast pauses playback.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PauseAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaPlaybackController controller;

    public PauseAction(MediaPlaybackController mediaPlaybackController) {
        super(0);
        this.controller = mediaPlaybackController;
    }

    @Override
    public final Unit invoke() {
        this.controller.pause();
        return Unit.INSTANCE;
    }
}
