/*
 * Builds one focus request for spoken media with full gain on first use, and reuses it for every
 * later request. abandonFocus gives it up, and focus changes are forwarded to the listener given
 * when the request was built.
 */
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Requests and gives up the audio focus for spoken playback; focus changes go to the listener. */
public final class AudioFocusManager {
    public AudioFocusRequest request;

    public interface Listener {
        void onAudioFocusChange(int focusChange);
    }

    public boolean requestFocus(Context context, Listener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The request is built once, so a later call with a different listener still reports
        // changes to the first listener.
        if (request == null) {
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setOnAudioFocusChangeListener(new AudioFocusForwarder(listener))
                    .build();
        }
        // Returns true only when focus is granted at once; any other answer returns false.
        return audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus(Context context) {
        // Does nothing before the first requestFocus; the request is kept afterwards, so the next
        // requestFocus reuses it.
        if (request != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocusRequest(request);
        }
    }
}
