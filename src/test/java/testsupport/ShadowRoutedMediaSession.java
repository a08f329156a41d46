/*
 * Matches sessions and controllers in one process through two static lists shared by every
 * instance, pairing them by equal session tokens. A session is listed once it has a callback, and
 * a controller is listed when it is constructed. Transport-control calls post the command to each
 * matching session's handler. A session's metadata, playback-state and event calls post the update
 * to the matching controllers on the main looper.
 */
package testsupport;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Robolectric has no system media session service: a media controller's transport controls reach no session, and a
 * session's metadata, playback state and events reach no controller. These shadows (registered in
 * robolectric.properties) do that service's routing inside the process: a controller is joined to the session whose
 * token it holds, its commands go to the session's callback on the session's handler, and what the session
 * publishes goes to the controller's callbacks.
 */
@Implements(MediaSession.class)
public class ShadowRoutedMediaSession extends ShadowMediaSession {
    /**
     * Sessions that currently have a callback, each listed at most once; every access locks on
     * this list.
     */
    private static final List<ShadowRoutedMediaSession> sessions = new ArrayList<>();
    /**
     * Controllers recorded by their constructor shadow; updates pick from here by token, under
     * this list's lock.
     */
    private static final List<MediaController> controllers = new ArrayList<>();

    @RealObject private MediaSession session;
    private MediaSession.Callback callback;
    private Handler handler;

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        this.callback = callback;
        // A null handler falls back to the main looper, so routed commands then run only when a
        // test idles that looper.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        synchronized (sessions) {
            // Removing first keeps a repeated setCallback from listing the session twice, and a
            // null callback leaves it unlisted, so no command reaches it.
            sessions.remove(this);
            if (callback != null) sessions.add(this);
        }
    }

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        forControllers(c -> {
            ShadowMediaController shadow = Shadow.extract(c);
            // The value is stored before the callbacks fire, so a callback that reads the
            // controller's metadata sees the new value.
            shadow.setMetadata(metadata);
            shadow.executeOnMetadataChanged(metadata);
        });
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        forControllers(c -> {
            ShadowMediaController shadow = Shadow.extract(c);
            shadow.setPlaybackState(state);
            shadow.executeOnPlaybackStateChanged(state);
        });
    }

    @Implementation
    protected void sendSessionEvent(String event, Bundle extras) {
        forControllers(c -> {
            // Events are not stored, only delivered to each callback registered on the
            // controller's shadow.
            for (MediaController.Callback callback : ((ShadowMediaController) Shadow.extract(c)).getCallbacks()) {
                callback.onSessionEvent(event, extras);
            }
        });
    }

    private void forControllers(Consumer<MediaController> action) {
        // Matches are copied under the lock, and the later post iterates that copy, so a
        // controller built after this call misses this update.
        List<MediaController> joined = new ArrayList<>();
        synchronized (controllers) {
            for (MediaController c : controllers) {
                if (session.getSessionToken().equals(c.getSessionToken())) joined.add(c);
            }
        }
        // Delivery is posted, not run here: controllers see the update only once the main looper
        // is idled.
        new Handler(Looper.getMainLooper()).post(() -> joined.forEach(action));
    }

    /** Runs the command on the callback of the session that the controller's token names. */
    static void route(MediaController controller, Consumer<MediaSession.Callback> command) {
        synchronized (sessions) {
            for (ShadowRoutedMediaSession s : sessions) {
                if (s.session.getSessionToken().equals(controller.getSessionToken())) {
                    // The callback is read now, so a setCallback between the post and its run does
                    // not change which callback gets the command.
                    MediaSession.Callback callback = s.callback;
                    s.handler.post(() -> command.accept(callback));
                }
            }
        }
    }

    /** The controllers, kept as the service would know them. */
    @Implements(MediaController.class)
    public static class ShadowRoutedMediaController extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            synchronized (controllers) {
                controllers.add(controller);
            }
        }
    }

    /** A controller's transport controls: each command goes to the session. */
    @Implements(MediaController.TransportControls.class)
    public static class ShadowRoutedTransportControls {
        @RealObject private MediaController.TransportControls controls;

        private void send(Consumer<MediaSession.Callback> command) {
            try {
                // TransportControls is an inner class of MediaController; its this$0 field holds
                // the owning controller, whose token picks the session.
                java.lang.reflect.Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                route((MediaController) outer.get(controls), command);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation protected void play() { send(MediaSession.Callback::onPlay); }
        @Implementation protected void pause() { send(MediaSession.Callback::onPause); }
        @Implementation protected void stop() { send(MediaSession.Callback::onStop); }
        @Implementation protected void skipToNext() { send(MediaSession.Callback::onSkipToNext); }
        @Implementation protected void skipToPrevious() { send(MediaSession.Callback::onSkipToPrevious); }
        @Implementation protected void fastForward() { send(MediaSession.Callback::onFastForward); }
        @Implementation protected void rewind() { send(MediaSession.Callback::onRewind); }
        @Implementation protected void seekTo(long position) { send(c -> c.onSeekTo(position)); }
        @Implementation protected void setPlaybackSpeed(float speed) { send(c -> c.onSetPlaybackSpeed(speed)); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { send(c -> c.onCustomAction(action, args)); }
    }
}
