/*
 * Bridges a MediaBrowserCompat connection to LiveData fields the player screen can observe. The
 * constructor starts connecting. ConnectionCallback.onConnected then builds the
 * MediaControllerCompat from the session token, registers ControllerCallback and seeds the state,
 * metadata, title, subtitle and art. After that, ControllerCallback keeps these current and
 * forwards session events. Every update uses postValue, so it may come from any thread. Commands
 * go through the transport controls and are dropped while no controller exists.
 */
package app.playback;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import logging.Logger;

/**
 * The player screen's link to the playback service (a media browser service): it connects on
 * creation, then holds the session's controller and publishes the connection, the playback state,
 * the metadata and, from the metadata, the title, subtitle and art.
 */
public class PlaybackServiceConnection {
    public final Context context;
    public final MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;
    /**
     * Starts false and turns true only after onConnected has built and registered the controller.
     */
    public final MutableLiveData<Boolean> connectionState = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> metadata = new MutableLiveData<>();
    public final MutableLiveData<String> mediaTitle = new MutableLiveData<>();
    public final MutableLiveData<String> mediaSubtitle = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> mediaArt = new MutableLiveData<>();
    private final ControllerCallback controllerCallback = new ControllerCallback();

    public PlaybackServiceConnection(Context context, ComponentName serviceComponent) {
        this.context = context;
        this.mediaBrowser = new MediaBrowserCompat(context, serviceComponent, new ConnectionCallback(), null);
        // Field initializers, including sessionEvents declared at the bottom, have already run
        // here, so callbacks started by connect find every LiveData in place.
        mediaBrowser.connect();
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        // Null before onConnected, after disconnect, and when building the controller failed.
        return mediaController != null ? mediaController.getTransportControls() : null;
    }

    public void sendCustomAction(String action, Bundle args) {
        MediaControllerCompat.TransportControls controls = getTransportControls();
        // With no controller the action is dropped without notice; for example, a radio init sent
        // before the connection completes is lost.
        if (controls != null) {
            controls.sendCustomAction(action, args);
        }
    }

    /** The player's name for sendCustomAction (ArticleObserver sends the radio init command). */
    public void sendCommand(String command, Bundle args) {
        sendCustomAction(command, args);
    }

    public void disconnect() {
        if (mediaController != null) {
            // The callback is removed before stop, so the state change that stop causes in the
            // service is no longer posted to this object's LiveData.
            mediaController.unregisterCallback(controllerCallback);
            mediaController.getTransportControls().stop();
            mediaController = null;
        }
        if (mediaBrowser.isConnected()) {
            mediaBrowser.disconnect();
        }
        // Posted even when no connection existed, so observers always end on false.
        connectionState.postValue(false);
    }

    private final class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            try {
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                mediaController.registerCallback(controllerCallback);
                playbackState.postValue(mediaController.getPlaybackState());
                // Called directly so the metadata present at connection time reaches the LiveData
                // fields the same way later changes do.
                controllerCallback.onMetadataChanged(mediaController.getMetadata());
                connectionState.postValue(true);
            } catch (RuntimeException e) {
                Logger.error(e);
                connectionState.postValue(false);
            }
        }

        @Override
        public void onConnectionSuspended() {
            connectionState.postValue(false);
        }

        @Override
        public void onConnectionFailed() {
            connectionState.postValue(false);
        }
    }

    private final class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.postValue(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat data) {
            metadata.postValue(data);
            // With null metadata, only metadata is cleared; title, subtitle and art keep their
            // previous values.
            if (data != null) {
                mediaTitle.postValue(data.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                mediaSubtitle.postValue(data.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
                mediaArt.postValue(data.getBitmap(MediaMetadataCompat.METADATA_KEY_ART));
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Only the event name is forwarded; the extras are dropped.
            sessionEvents.postValue(event);
        }
    }

    /** The session events the service sends (SESSION_CHECK_TTS_INSTALLED ...). */
    public final MutableLiveData<String> sessionEvents = new MutableLiveData<>();
}
