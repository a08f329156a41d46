/*
 * Connects the Android becoming-noisy audio broadcast to a Kotlin callback, so a player can react
 * when sound output is about to change.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import kotlin.jvm.functions.Function0;

/** Runs its action when audio is about to become noisy (headphones unplugged). */
public final class BecomingNoisyReceiver extends BroadcastReceiver {
    public final Function0<?> action;

    public BecomingNoisyReceiver(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored, and the callback's return value is discarded.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            action.invoke();
        }
    }
}
