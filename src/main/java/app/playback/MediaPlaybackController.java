/*
 * Connects a MediaSessionCompat to a Player and an ArticlePresenter2 so that media controls drive
 * spoken-article playback. SessionCallback turns transport commands into player seeks, starts and
 * pauses or into provider calls, and its COMMAND_INIT_RADIO_PROVIDER action builds the provider
 * and a full or preview player from a Bundle. Players report back through PlayerMessageHandler,
 * which updates duration, metadata and session events. play, pause and the message handler publish
 * playback state, and publishPlaybackState then posts or cancels the notification through the
 * functions passed to the constructor. Audio focus loss and the noisy-audio receiver pause
 * playback, and release undoes the receiver registration and frees the player.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.article.presenter.ArticlePresenter;
import app.article.presenter.ArticlePresenter2;
import app.article.presenter.IssueReaderPresenter;
import app.article.presenter.SingleArticlePresenter;
import app.audio.AudioFocusManager;
import catalog.CatalogRemover;
import bus.EventBus;
import app.rx.RetryWithDelay;
import app.di2.AppContainer;
import events2.DataProviderEvent;
import app.homefeed.BaseFeed;
import app.issue.ActionHandler;
import app.issue.Article;
import media.DurationFetcher;
import logging.Logger2;
import app.media.ArticleLocation;
import app.media.Track;
import settings.UserSettings;
import ui.transitions.FragmentFactory;
import app.player.DurationUpdateAction;
import app.player.FullPlayer;
import app.player.Player;
import app.player.PreviewPlayer;
import app.content2.NewspaperRadioRepository;
import app.receiver.BecomingNoisyReceiver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import app.util.ConsumerAdapter;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaPlaybackController implements AudioFocusManager.Listener {
    public final Context context;
    /**
     * Track length in milliseconds, last read from the player or fetched for a preview track; it
     * feeds the DURATION metadata key.
     */
    public long duration;
    /**
     * Only read here, for metadata; while it is null, updateMetadata is skipped.
     */
    public Track currentTrack;
    public AudioFocusManager audioFocus;
    public BecomingNoisyReceiver noisyReceiver;
    public final Function1<Notification, Unit> onNotificationUpdate;
    public final Function0<Notification> notificationSupplier;
    public final Function0<Unit> onNotificationCancel;
    public final Function0<Unit> onStop;
    public Player player;
    /**
     * Created at most once, by COMMAND_INIT_RADIO_PROVIDER, while it is still null.
     */
    public ArticlePresenter2 provider;
    public final MediaSessionCompat session;
    public final NewspaperRadioRepository notifier;

    /**
     * The noisy-audio receiver is registered against context here, so release must run to
     * unregister it.
     */
    public MediaPlaybackController(Context context, MediaSessionCompat mediaSessionCompat, NewspaperRadioRepository newspaperRadioRepository, Function0<Unit> onStop, Function0<? extends Notification> notificationSupplier, Function1<? super Notification, Unit> onNotificationUpdate, Function0<Unit> onNotificationCancel) {
        this.context = context;
        this.session = mediaSessionCompat;
        this.notifier = newspaperRadioRepository;
        this.onStop = onStop;
        this.notificationSupplier = (Function0<Notification>) notificationSupplier;
        this.onNotificationUpdate = (Function1<Notification, Unit>) onNotificationUpdate;
        this.onNotificationCancel = onNotificationCancel;
        this.audioFocus = new AudioFocusManager();
        mediaSessionCompat.setCallback(new SessionCallback(), null);
        if (this.noisyReceiver == null) {
            // On an AUDIO_BECOMING_NOISY broadcast the receiver runs PauseAction, which calls
            // pause.
            this.noisyReceiver = new BecomingNoisyReceiver(new PauseAction(this));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            context.registerReceiver(this.noisyReceiver, intentFilter);
        }
    }

    /**
     * Publishes 3 (PlaybackStateCompat.STATE_PLAYING) while the player plays and 2 (STATE_PAUSED)
     * otherwise. With no player it still passes 2, but publishPlaybackState then returns without
     * doing anything.
     */
    public static void refreshPlaybackState(MediaPlaybackController controller) {
        Player currentPlayer = controller.player;
        controller.publishPlaybackState(currentPlayer != null && currentPlayer.isPlaying() ? 3 : 2);
    }

    /**
     * Focus is abandoned and the session deactivated even when there is no player, and then the
     * paused state is published.
     */
    public final void pause() {
        this.audioFocus.abandonFocus(this.context);
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
        this.session.setActive(false);
        refreshPlaybackState(this);
    }

    /** Ends listening: the noisy-audio receiver, audio focus, the player and the playlist are released. */
    public final void release() {
        // The receiver is unregistered once and the field nulled, so a second release skips it.
        if (this.noisyReceiver != null) {
            this.context.unregisterReceiver(this.noisyReceiver);
            this.noisyReceiver = null;
        }
        this.audioFocus.abandonFocus(this.context);
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // The provider is destroyed but the field keeps it, so a later COMMAND_INIT_RADIO_PROVIDER
        // does not build a new one.
        if (this.provider != null) {
            this.provider.onDestroy();
        }
    }

    /**
     * Focus is requested with this controller as listener before starting, so focus changes reach
     * onAudioFocusChange; the session is activated even without a player.
     */
    public final void play() {
        this.audioFocus.requestFocus(this.context, this);
        this.session.setActive(true);
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.start();
        }
        refreshPlaybackState(this);
    }

    /**
     * Each call rebuilds the metadata from the track and the current duration field with no
     * artwork, so a duration change only shows once this runs again.
     */
    public final void updateMetadata(Track track) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.MEDIA_ID", track.id);
        builder.putString("android.media.metadata.MEDIA_URI", track.uri);
        builder.putString("android.media.metadata.TITLE", track.title);
        builder.putString("android.media.metadata.ARTIST", track.artist);
        builder.putString("android.media.metadata.ALBUM", track.album);
        builder.putBitmap("android.media.metadata.ART", null);
        builder.putLong("android.media.metadata.DURATION", this.duration);
        MediaMetadataCompat metadata = builder.build();
        this.session.setMetadata(metadata);
    }

    /**
     * Does nothing when there is no player.
     */
    public final void publishPlaybackState(int state) {
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            builder.setActions(1078L);
            // The player keeps speed in hundredths, so 125 becomes 1.25f. The position is stamped
            // with elapsedRealtime so session controllers can extrapolate it while playing.
            builder.setState(state, currentPlayer.getCurrentPosition(), currentPlayer.getSpeed() / 100.0f, SystemClock.elapsedRealtime());
            MediaSessionCompat mediaSessionCompat = this.session;
            PlaybackStateCompat playbackState = builder.build();
            mediaSessionCompat.setPlaybackState(playbackState);
            // While playing, the supplier's notification is posted if non-null. Otherwise the
            // notification is cancelled, and for state 2 the supplier is invoked first with its
            // result discarded.
            if (currentPlayer.isPlaying()) {
                Notification notification = this.notificationSupplier.invoke();
                if (notification != null) {
                    this.onNotificationUpdate.invoke(notification);
                }
            } else {
                if (state == 2) {
                    this.notificationSupplier.invoke();
                }
                this.onNotificationCancel.invoke();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // -1 (AUDIOFOCUS_LOSS) and -2 (AUDIOFOCUS_LOSS_TRANSIENT) pause. Every other value,
        // including -3 for ducking, resumes through play, which requests focus again.
        if (focusChange == -2 || focusChange == -1) {
            this.session.setActive(false);
            pause();
        } else {
            this.session.setActive(true);
            play();
        }
        // The supplier runs after either branch; the notification it returns is not used here.
        this.notificationSupplier.invoke();
    }

    /**
     * Passes the provider's language, or an empty string when there is no provider or it reports
     * none. Nothing happens without a player.
     */
    public final void announce(boolean forceEnglish) {
        Player currentPlayer = this.player;
        if (currentPlayer != null) {
            Context appContext = this.context;
            ArticlePresenter2 currentProvider = this.provider;
            String language;
            if (currentProvider != null) {
                language = currentProvider.getLanguage();
            } else {
                language = null;
            }
            currentPlayer.speak(appContext, language == null ? "" : language, forceEnglish);
        }
    }

    /**
     * Maps media-session transport controls onto the controller, its player and its provider; the
     * constructor registers it on the session.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPause() {
            MediaPlaybackController.this.pause();
        }

        @Override
        public void onPlay() {
            MediaPlaybackController.this.play();
        }

        @Override
        public void onSkipToNext() {
            // Skip-to-next is forwarded as the provider's onStart, and skip-to-previous as its
            // onPause.
            ArticlePresenter2 currentProvider = MediaPlaybackController.this.provider;
            if (currentProvider != null) {
                currentProvider.onStart();
            }
        }

        @Override
        public void onStop() {
            // Stopping is delegated to the onStop function given at construction.
            MediaPlaybackController.this.onStop.invoke();
        }

        @Override
        public void onRewind() {
            MediaPlaybackController controller = MediaPlaybackController.this;
            Player currentPlayer = controller.player;
            if (currentPlayer != null) {
                // Rewind moves back 15000 ms. Only a PreviewPlayer is clamped at zero: 9000
                // becomes 0 there, while any other player receives -6000 as is.
                long currentPosition = currentPlayer.getCurrentPosition() - 15000;
                if (currentPosition < 0 && (currentPlayer instanceof PreviewPlayer)) {
                    currentPosition = 0;
                }
                currentPlayer.seekTo(currentPosition);
                MediaPlaybackController.refreshPlaybackState(controller);
            }
        }

        @Override
        public void onSkipToPrevious() {
            ArticlePresenter2 currentProvider = MediaPlaybackController.this.provider;
            if (currentProvider != null) {
                currentProvider.onPause();
            }
        }

        @Override
        public void onCustomAction(String command, Bundle bundle) {
            // Initialisation runs only while provider is null, so commands after the first one
            // that creates a provider are ignored.
            if ("COMMAND_INIT_RADIO_PROVIDER".equals(command)) {
                MediaPlaybackController controller = MediaPlaybackController.this;
                if (controller.provider == null) {
                    String cid = bundle != null ? bundle.getString("issue_cid") : null;
                    String articleId = bundle != null ? bundle.getString("issue_article_id") : null;
                    // A bundle without issue_cid takes the shared-object path; a null bundle goes
                    // to the issue branch with every key read as null or default.
                    if (bundle != null && !bundle.containsKey("issue_cid")) {
                        FragmentFactory fragmentFactory = AppContainer.getInstance().getFragmentFactory();
                        int key = bundle.getInt("shared_object_key");
                        // remove takes the object out of the shared map, so a key works only once.
                        // An object that is neither BaseFeed nor Article leaves provider null.
                        Object sharedObject = fragmentFactory.sharedObjects.remove(Integer.valueOf(key));
                        if (sharedObject instanceof BaseFeed) {
                            UserSettings userSettings = (UserSettings) UserSettings.getInstance().getValue();
                            controller.provider = new ArticlePresenter(articleId, (BaseFeed) sharedObject, userSettings != null ? userSettings.language : null);
                        } else if (sharedObject instanceof Article) {
                            controller.provider = new SingleArticlePresenter((Article) sharedObject);
                        }
                    } else {
                        // The page defaults to 0 and the language to null when absent.
                        ArticleLocation articleLocation = new ArticleLocation(articleId, bundle != null ? bundle.getInt("issue_page", 0) : 0);
                        String articleLanguage = bundle != null ? bundle.getString("issue_article_language", null) : null;
                        Date date;
                        try {
                            String issueDate = bundle != null ? bundle.getString("issue_date") : null;
                            // issue_date is parsed as yyyyMMdd in the US locale; a missing value
                            // or a parse failure falls back to the current time.
                            date = issueDate == null ? new Date() : new SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueDate);
                        } catch (Exception e) {
                            Logger2.INSTANCE.d(e);
                            date = new Date();
                        }
                        Service service = AppContainer.getInstance().getDataStorage().findService(bundle != null ? bundle.getString("issue_service_name") : null);
                        // The issue is looked up by cid and date through the account service, and
                        // the service by its stored name.
                        controller.provider = new IssueReaderPresenter(AppContainer.getInstance().getAccountService().findIssue(cid, date), service, controller.notifier, articleLanguage, cid, date, articleLocation);
                    }
                    ArticlePresenter2 currentProvider = controller.provider;
                    // A subscribed provider gets a FullPlayer; an unsubscribed or null provider
                    // gets a PreviewPlayer. Both post to a PlayerMessageHandler through a Handler
                    // bound to the calling thread's looper.
                    controller.player = currentProvider != null && currentProvider.isSubscribed()
                            ? new FullPlayer(new Handler(new PlayerMessageHandler()))
                            : new PreviewPlayer(new Handler(new PlayerMessageHandler()));
                    if (controller.provider != null) {
                        // Action events go to app.issue.ActionHandler with kind 5 on the main
                        // thread.
                        controller.provider.actionEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionHandler(controller, 5));
                    }
                    // announce runs after the player exists, since it does nothing without one.
                    controller.announce(false);
                    if (controller.provider != null) {
                        // The new provider is posted on the event bus for other subscribers.
                        EventBus.INSTANCE.post(new DataProviderEvent(controller.provider));
                    }
                    if (controller.provider != null) {
                        app.article.presenter.ActionHandler actionHandler = new app.article.presenter.ActionHandler(controller, 6);
                        CatalogRemover errorIgnorer = CatalogRemover.IGNORER;
                        // Listener events go to the presenter-package ActionHandler with kind 6,
                        // and errors are passed to CatalogRemover.IGNORER.
                        controller.provider.listeners.observeOn(AndroidSchedulers.mainThread()).subscribe(actionHandler, errorIgnorer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    }
                }
            } else if ("COMMAND_TTS_FORCE_ENGLISH".equals(command)) {
                // Repeats the announcement with English forced.
                MediaPlaybackController.this.announce(true);
            }
        }

        @Override
        public void onSeekTo(long position) {
            MediaPlaybackController controller = MediaPlaybackController.this;
            Player currentPlayer = controller.player;
            if (currentPlayer != null) {
                currentPlayer.seekTo(position);
            }
            // Unlike rewind and fast-forward, the state is republished even with no player.
            MediaPlaybackController.refreshPlaybackState(controller);
        }

        @Override
        @SuppressLint("RestrictedApi")
        public void onSetPlaybackSpeed(float speed) {
            MediaPlaybackController controller = MediaPlaybackController.this;
            Player currentPlayer = controller.player;
            if (currentPlayer != null) {
                // The float speed is converted to hundredths before it reaches the player.
                currentPlayer.setProgress(Math.round(speed * 100.0f));
            }
            MediaPlaybackController.refreshPlaybackState(controller);
        }

        @Override
        public void onFastForward() {
            MediaPlaybackController controller = MediaPlaybackController.this;
            Player currentPlayer = controller.player;
            if (currentPlayer != null) {
                long currentPosition = currentPlayer.getCurrentPosition() + 15000;
                // Fast-forward adds 15000 ms. Only a PreviewPlayer is clamped at its duration: at
                // 50000 of 60000 it seeks to 60000 instead of 65000.
                if (currentPosition > currentPlayer.getDuration() && (currentPlayer instanceof PreviewPlayer)) {
                    currentPosition = currentPlayer.getDuration();
                }
                currentPlayer.seekTo(currentPosition);
                MediaPlaybackController.refreshPlaybackState(controller);
            }
        }
    }

    /**
     * Receives the players' Handler messages by their what code and turns them into session
     * events, provider calls, or duration and metadata updates.
     */
    public final class PlayerMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // 101 sends the unknown-error session event, 102 calls provider.onStop, 103 and 104
            // send the TTS-check and language-installation events, 105 and 106 refresh the
            // duration, and other codes are ignored.
            int what = message.what;
            if (what != 101) {
                if (what != 102) {
                    if (what != 103) {
                        if (what != 104) {
                            switch (what) {
                                case 105: {
                                    MediaPlaybackController controller = MediaPlaybackController.this;
                                    Player currentPlayer = controller.player;
                                    controller.duration = currentPlayer != null ? currentPlayer.getDuration() : 0L;
                                    // A duration under one second from a PreviewPlayer whose track
                                    // has a URI starts a background fetch; its result later sets
                                    // the duration through PositionUpdateAction.
                                    if (controller.duration < 1000L) {
                                        Player durationPlayer = controller.player;
                                        PreviewPlayer previewPlayer = durationPlayer instanceof PreviewPlayer ? (PreviewPlayer) durationPlayer : null;
                                        if (previewPlayer != null) {
                                            PositionUpdateAction positionUpdateAction = new PositionUpdateAction(controller);
                                            Track previewTrack = previewPlayer.track;
                                            // The player doesn't know the duration: fetch it from the track's URI.
                                            if (!TextUtils.isEmpty(previewTrack != null ? previewTrack.uri : null)) {
                                                // Any earlier fetch is disposed first, so only the
                                                // latest request can write the duration.
                                                BiConsumerSingleObserver previousRequest = previewPlayer.durationRequest;
                                                if (previousRequest != null) {
                                                    DisposableHelper.dispose(previousRequest);
                                                }
                                                Track track = previewPlayer.track;
                                                String uri;
                                                if (track == null || (uri = track.uri) == null) {
                                                    uri = "";
                                                }
                                                DurationUpdateAction durationUpdateAction = new DurationUpdateAction(previewPlayer, positionUpdateAction);
                                                DurationFetcher durationFetcher = new DurationFetcher(uri);
                                                // The fetch is wrapped in SingleFromCallable and
                                                // RetryWithDelay(3, 5000). Its result reaches
                                                // PositionUpdateAction through DurationUpdateAction.
                                                Single request = new SingleFromCallable<>(durationFetcher).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 5000));
                                                ConsumerAdapter consumerAdapter = new ConsumerAdapter(durationUpdateAction);
                                                BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(consumerAdapter);
                                                request.subscribe(observer);
                                                // The observer is stored so that the next message
                                                // 105 can dispose it.
                                                previewPlayer.durationRequest = observer;
                                            }
                                        }
                                    }
                                    // Focus is then requested and the state and metadata
                                    // republished with the current duration, which may still be
                                    // under one second until the fetch completes.
                                    controller.audioFocus.requestFocus(controller.context, controller);
                                    MediaPlaybackController.refreshPlaybackState(controller);
                                    Track track = controller.currentTrack;
                                    if (track != null) {
                                        controller.updateMetadata(track);
                                    }
                                    break;
                                }
                                case 106: {
                                    MediaPlaybackController controller = MediaPlaybackController.this;
                                    Player currentPlayer = controller.player;
                                    // 106 re-reads the duration and refreshes metadata without
                                    // touching focus or playback state.
                                    controller.duration = currentPlayer != null ? currentPlayer.getDuration() : 0L;
                                    Track track = controller.currentTrack;
                                    if (track != null) {
                                        controller.updateMetadata(track);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            MediaPlaybackController.this.session.sendSessionEvent("SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED", null);
                        }
                    } else {
                        MediaPlaybackController.this.session.sendSessionEvent("SESSION_CHECK_TTS_INSTALLED", null);
                    }
                } else {
                    ArticlePresenter2 currentProvider = MediaPlaybackController.this.provider;
                    if (currentProvider != null) {
                        currentProvider.onStop();
                    }
                }
            } else {
                MediaPlaybackController.this.session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null);
            }
            // Every message is reported as handled.
            return true;
        }
    }
}
