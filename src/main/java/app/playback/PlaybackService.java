/*
 * Runs the radio's media session inside a browser service. onCreate creates the session, publishes
 * its token to clients and hands the session to a MediaPlaybackController. The controller also
 * gets the repository and four callbacks: end the service, build the notification, enter the
 * foreground and leave it. The controller decides when each callback runs, and the service only
 * carries them out. Browsing has one root and no children, and onDestroy releases the controller
 * before the session it was given.
 */
package app.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.content.NdRequest;
import app.content2.NewspaperRadioRepository;
import app.di2.AppContainer;
import app.network.RequestHelper;
import app.services.ServiceHolder;

/**
 * The media browser service the player screen binds to: it owns the media session, whose
 * callbacks MediaPlaybackController turns into text-to-speech playback, and keeps a notification
 * while playing. It offers no browsable media: the playlist comes with the session's
 * COMMAND_INIT_RADIO_PROVIDER action.
 */
public class PlaybackService extends MediaBrowserServiceCompat {
    public static final String CHANNEL_ID = "radio";
    public static final int NOTIFICATION_ID = 4201;
    public static final String ROOT_ID = "root";

    public MediaSessionCompat session;
    public MediaPlaybackController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "RadioPlayback");
        // The token is set in onCreate, before any client connects, so MediaBrowserCompat clients
        // can build their MediaControllerCompat from it.
        setSessionToken(session.getSessionToken());
        // Each Kotlin function type needs a Unit return, so every lambda returns
        // kotlin.Unit.INSTANCE. The first removes the notification and ends the service. The third
        // makes this a foreground service with the notification it is given. The last leaves the
        // foreground but keeps the notification shown.
        controller = new MediaPlaybackController(this, session, createRepository(this),
                () -> {
                    stopForeground(true);
                    stopSelf();
                    return kotlin.Unit.INSTANCE;
                },
                this::buildNotification,
                notification -> {
                    startForeground(NOTIFICATION_ID, notification);
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    stopForeground(false);
                    return kotlin.Unit.INSTANCE;
                });
    }

    public static NewspaperRadioRepository createRepository(Context context) {
        AppContainer container = AppContainer.getInstance();
        // The server-URL lambda ignores its path argument and passes null to
        // NdRequest.resolveServerUrl.
        RequestHelper api = new RequestHelper(context, path -> NdRequest.resolveServerUrl(null), null,
                null, null, null, Locale.getDefault(), context.getPackageName(), null);
        // Without an AppContainer instance, the ServiceHolder gets a null document repository
        // instead of this call failing.
        return new NewspaperRadioRepository(api, new ServiceHolder(container != null ? container.getDocumentRepository() : null));
    }

    /** The playing notification: the article's title and publication. */
    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel is created on the first build and reused
        // after that, with low importance so it shows without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.radio_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        MediaControllerCompat mediaController = session.getController();
        // Title and text reflect whatever metadata the session holds when this is called; with no
        // metadata, both are null.
        MediaMetadataCompat metadata = mediaController.getMetadata();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_radio_notification)
                .setContentTitle(metadata != null ? metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) : null)
                .setContentText(metadata != null ? metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) : null)
                .setContentIntent(mediaController.getSessionActivity())
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, whatever its package or uid.
        return new BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The result is sent at once, so clients never wait on a detached result.
        result.sendResult(new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        // controller is null only if onCreate stopped before assigning it. It is released before
        // the session it uses.
        if (controller != null) {
            controller.release();
        }
        session.release();
        super.onDestroy();
    }
}
