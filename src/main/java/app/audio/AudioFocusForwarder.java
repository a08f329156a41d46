package app.audio;

import android.media.AudioManager;

/**
 * Passes AudioManager focus changes to an AudioFocusHelper listener. With a null listener, changes
 * are dropped.
 */
public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusHelper.AudioFocusListener listener;

    public AudioFocusForwarder(AudioFocusHelper.AudioFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAudioFocusChange(int change) {
        if (listener != null) listener.onAudioFocusChange(change);
    }
}
