/*
 * Relays each Android audio focus change code to the AudioFocusManager.Listener given at
 * construction; with a null listener the callback does nothing.
 */
package app.audio;

import android.media.AudioManager;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusManager.Listener listener;

    public AudioFocusForwarder(AudioFocusManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAudioFocusChange(int change) {
        if (listener != null) listener.onAudioFocusChange(change);
    }
}
