/*
 * View model behind the radio player screen, wrapped around a playback service connection. Service
 * callbacks (connection, playback state, metadata, playlist, radio events) arrive through the
 * on... methods and update the position, duration and section fields. They are then turned into
 * PlayerState values on one channel, PlaybackProgress values on a second and one-shot PlayerEvent
 * values on a third, each exposed as a Flow filtered to one type. Playback commands go through the
 * transport controls, looked up afresh on each call. As an ArticleFilter it refuses inactive
 * articles and asks for a purchase, and onCleared releases the connection, subscriptions and
 * helpers.
 */
package app.fetch;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import app.article.presenter.ArticlePresenter2;
import app.channels.ChannelUtils;
import app.core.ServiceManager;
import app.issue.Article;
import app.issue.Issue;
import app.library.LibraryItem;
import loaders.ArticleLoader;
import app.playback.PlaybackServiceConnection;
import app.radio.IssueBuyingRequest;
import app.radio.RadioItem;
import app.radio.RadioSection;
import app.reading.ReadingMapHelper;
import menu.FeedSection;
import app.util.CollectionUtils;
import app.util.FlowUtils;
import events2.DataProviderEvent;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

public final class PlayerViewModel extends ViewModel implements ArticleFilter {

    /**
     * Supplies the default service placed in an issue-purchase request by canOpenArticle.
     */
    @NonNull
    public final ServiceManager serviceManager;
    /** The app's resources (the player's date labels). */
    public final app.core.ResourceReader resourceProvider = new app.core.ResourceReader(app.di2.AppContainer.getInstance().appContext);

    @NonNull
    public final PlaybackServiceConnection serviceConnection;

    /**
     * This class only clears it, in onCleared.
     */
    public final ReadingMapHelper readingMapHelper;

    /**
     * Source of the section rows and their page items in updateSections; onCleared destroys it.
     * Null until something assigns it.
     */
    @Nullable
    public ArticlePresenter2 playlist;

    @Nullable
    public RadioItem currentArticle;

    @Nullable
    public LibraryItem libraryItem;

    @Nullable
    public ArticleLoader pdfController;

    public int currentIndex;

    public boolean isLoading;

    /** The playback position last reported, in whole seconds. */
    public int progressSeconds;

    /**
     * Fixed at first read. getMediaController does not use it and builds a new getter per call
     * instead, so it follows a controller that appears or changes later.
     */
    public final kotlin.Lazy mediaControllerLazy;

    /**
     * Each of these lazies keeps the LiveData object the connection held at first read.
     */
    public final kotlin.Lazy<androidx.lifecycle.LiveData<String>> mediaTitleLazy;

    public final kotlin.Lazy<androidx.lifecycle.LiveData<String>> mediaSubtitleLazy;

    public final kotlin.Lazy<androidx.lifecycle.LiveData<android.graphics.Bitmap>> mediaArtLazy;

    /**
     * emitEffect, postEvent and dispatchEvent all send into this channel.
     */
    public final kotlinx.coroutines.channels.Channel uiEvents;
    /** The loading flag the radio screen shows (the Booleans among the UI events). */
    public final kotlinx.coroutines.flow.Flow<Boolean> uiEventsFlow;
    /**
     * Fed by emitState and setState.
     */
    public final kotlinx.coroutines.flow.Flow<PlayerState> stateFlow;
    @Nullable
    public final kotlinx.coroutines.channels.Channel stateEvents;
    /** The seek bar's progress (the PlaybackProgress values among the effects). */
    public final kotlinx.coroutines.flow.Flow<PlaybackProgress> effectFlow;
    @Nullable
    public final kotlinx.coroutines.channels.Channel effectEvents;

    @Nullable
    public ArrayList<FeedSection> sections;
    /** The section rows as the TOC button's popup lists them (= sections). */
    @Nullable
    public ArrayList<FeedSection> navSections;
    public int selectedIndex;
    public final CompositeDisposable disposables;
    @NonNull
    public final MediaBrowserCallback browserCallback;
    /** The issue the radio screen was opened for (its cid and date arguments), and its PDF document. */
    @Nullable
    public app.download.Issue issue;
    @Nullable
    public app.issue.IssueDocument document;
    /** The table of contents the radio screen's TOC button opens. */
    public final TocController tocController;
    /** The playlist the playback service builds for the radio screen (created on first read). */
    public final kotlin.Lazy<androidx.lifecycle.LiveData<DataProviderEvent>> playlistLazy;
    /** The current track's length in whole seconds (from its metadata). */
    public int durationSeconds;

    public PlayerViewModel(@NonNull final PlaybackServiceConnection serviceConnection,
                           @NonNull final ServiceManager serviceManager,
                           @NonNull final ReadingMapHelper readingMapHelper) {
        super();
        Intrinsics.checkNotNullParameter(serviceConnection, "serviceConnection");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(readingMapHelper, "readingMapHelper");

        this.serviceConnection = serviceConnection;
        this.serviceManager = serviceManager;
        this.readingMapHelper = readingMapHelper;

        mediaControllerLazy = (kotlin.Lazy) (kotlin.LazyKt.lazy(new MediaControllerGetter()));
        mediaTitleLazy = (kotlin.Lazy) (kotlin.LazyKt.lazy(new MediaTitleGetter()));
        mediaSubtitleLazy = (kotlin.Lazy) (kotlin.LazyKt.lazy(new MediaSubtitleGetter()));
        mediaArtLazy = (kotlin.Lazy) (kotlin.LazyKt.lazy(new MediaArtGetter()));
        final kotlinx.coroutines.channels.Channel uiChannel;
        final kotlinx.coroutines.channels.Channel stateChannel;
        final kotlinx.coroutines.channels.Channel effectChannel;
        // Capacity -1 is the CONFLATED constant: a value not yet received is replaced by the next
        // send, so a slow collector sees only the newest. The state and effect channels below work
        // the same way.
        uiChannel =
                kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        uiEvents = (kotlinx.coroutines.channels.Channel) uiChannel;
        // Boolean.class is mapped to its Kotlin class, which matches the boxed Booleans sent here;
        // the filter drops values of any other type.
        uiEventsFlow = kotlinx.coroutines.flow.FlowKt.filterIsInstance(FlowUtils.asFlow(uiChannel), kotlin.jvm.JvmClassMappingKt.getKotlinClass(Boolean.class));
        stateChannel =
                kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        stateEvents = (kotlinx.coroutines.channels.Channel) stateChannel;
        stateFlow = kotlinx.coroutines.flow.FlowKt.filterIsInstance(FlowUtils.asFlow(stateChannel), kotlin.jvm.JvmClassMappingKt.getKotlinClass(PlayerState.class));
        effectChannel =
                kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        effectEvents = (kotlinx.coroutines.channels.Channel) effectChannel;
        effectFlow = kotlinx.coroutines.flow.FlowKt.filterIsInstance(FlowUtils.asFlow(effectChannel), kotlin.jvm.JvmClassMappingKt.getKotlinClass(PlaybackProgress.class));
        // -1 means no row is selected; reset() restores it.
        selectedIndex = -1;
        disposables = new CompositeDisposable();
        browserCallback = new MediaBrowserCallback();
        tocController = new TocController(this);
        // The bus subscription starts on the first read of this lazy, not at construction, and
        // goes into disposables so that onCleared ends it.
        playlistLazy = kotlin.LazyKt.lazy(() -> {
            // The playback service announces its playlist on the event bus once it has built it.
            androidx.lifecycle.MutableLiveData<DataProviderEvent> playlistData = new androidx.lifecycle.MutableLiveData<>();
            // Values are moved to the main thread because MutableLiveData.setValue must be called
            // there.
            disposables.add(bus.EventBus.instance.observe(DataProviderEvent.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(playlistData::setValue));
            return playlistData;
        });
    }

    /**
     * Lets an item open unless it has an article that is not active. For such an article, playback
     * is paused, a purchase request is emitted when a default service exists, and false is
     * returned. Items without an article always open.
     */
    @Override
    public final boolean canOpenArticle(@NonNull RadioItem item) {
        Intrinsics.checkNotNullParameter(item, "article");
        Article itemArticle = item.article;
        if (itemArticle != null && !itemArticle.isActive()) {
            MediaControllerCompat.TransportControls mediaController = this.getMediaController();
            if (mediaController != null) {
                mediaController.pause();
            }

            final Service service = this.serviceManager.getDefaultService();
            // With no default service the item is still refused, but no purchase request goes out.
            if (service != null) {

                final Issue paperIssue = item.article.paper;
                final String date = paperIssue != null ? paperIssue.getYear() : null;
                final Issue paperIssue2 = item.article.paper;
                final String formattedDate = ((paperIssue2 != null) ? paperIssue2.getDateText() : null);
                // Year and date text are joined with no separator; with no paper, %s prints each
                // null as "null", giving "nullnull".
                final String title = String.format("%s%s", date, formattedDate);
                emitEffect(new PlayerEvent.IssueBuyingRequired(new IssueBuyingRequest(title, service)));


            }
            return false;
        }

        return true;
    }

    /**
     * Releases in order: bus subscriptions, the service link, the browser subscription, the
     * reading map helper and the playlist.
     */
    @Override
    public final void onCleared() {
        // Cleanup disposables
        disposables.clear();

        // Cleanup service connection
        serviceConnection.disconnect();

        PlaybackServiceConnection connection = this.serviceConnection;
        MediaBrowserCallback callback = this.browserCallback;
        Objects.requireNonNull(connection);
        Intrinsics.checkNotNullParameter(callback, "callback");

        MediaBrowserCompat mediaBrowser;
        mediaBrowser = connection.mediaBrowser;
        // requireNonNull throws when the connection has no browser, and the helper and playlist
        // below are then not released.
        Objects.requireNonNull(mediaBrowser);
        // The check is on the literal "parentId", which is not empty, so the unsubscribe branch is
        // the one taken.
        if (!TextUtils.isEmpty("parentId")) {
            // Uses the same parent id and callback as the subscribe in onConnectionStateChanged.
            mediaBrowser.unsubscribe("parentId", (MediaBrowserCompat.SubscriptionCallback) callback);
        } else {
            throw new IllegalArgumentException("parentId is empty");
        }


        // Cleanup ReadingMapHelper
        readingMapHelper.clear();

        // Cleanup playlist
        if (playlist != null) {
            playlist.onDestroy();
        }
    }

    /**
     * Forgets what the previous radio data left behind (position, selection, sections, progress)
     * before new radio data is taken on.
     */
    public final void reset() {
        currentIndex = 0;
        // Only the position, selection, timing and section fields are reset; the playlist,
        // article, library item and loader keep their values.
        selectedIndex = -1;
        progressSeconds = 0;
        durationSeconds = 0;
        sections = null;
        navSections = null;
    }

    /**
     * Rebuilds the section rows from the playlist: one FeedSection per related section, titled by
     * the section, with its page item count as text and the row at the playlist's position marked
     * selected. With no playlist or no related items, both lists become null.
     */
    public final void updateSections() {
        ArrayList<FeedSection> feedSections = null;

        if (playlist != null) {
            List<RadioSection> articleSections = playlist.getRelatedItems();

            if (articleSections != null) {

                Iterable sectionItems = articleSections;
                int position = 0;
                // Pre-sizes the list to the section count; collectionSizeOrDefault falls back to
                // 10 only for iterables without a size.
                feedSections = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sectionItems, 10));


                for (Object item : sectionItems) {
                    int index = position++;
                    String pageCount;
                    List<RadioItem> articles;

                    // The index goes negative only if the counter overflows past
                    // Integer.MAX_VALUE; the branch then stops the loop with an exception.
                    if (index < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }

                    RadioSection section = (RadioSection) item;
                    // Page items are fetched by the section's position in the related-items list,
                    // so both lists must follow the same order.
                    articles = playlist != null ? playlist.getPageItems(index) : null;

                    String sectionTitle = section.title;

                    if (articles != null) {
                        Integer size = articles.size();
                        pageCount = String.valueOf(size);
                    } else {
                        // Without page items the count text is the string "null", since
                        // String.valueOf prints a null object that way.
                        pageCount = String.valueOf((Object) null);
                    }

                    int selectedIndex;

                    // A missing playlist gives -1, which no index matches; with the playlist at
                    // position 2, only the third row is selected.
                    if ((playlist != null ? playlist.getPosition() : -1) == index) {
                        selectedIndex = 1;
                    } else {
                        selectedIndex = 0;
                    }

                    feedSections.add(new FeedSection(0, sectionTitle, pageCount, selectedIndex != 0, null));
                }
            }
        }

        // Both fields get the same list object, so a change made through one shows through the
        // other.
        this.sections = feedSections;
        this.navSections = feedSections;
    }

    /**
     * Looks the controller up on each call, returning null while the connection has none.
     */
    @Nullable
    public final MediaControllerCompat.TransportControls getMediaController() {
        return (MediaControllerCompat.TransportControls) new MediaControllerGetter().invoke();
    }

    /**
     * Sends through ChannelUtils in viewModelScope, which is cancelled when the view model is
     * cleared.
     */
    public final void emitState(@NonNull PlayerState state) {
        ChannelUtils.send(this.stateEvents, androidx.lifecycle.ViewModelKt.getViewModelScope(this), state);
    }

    /** The player's one-shot events under the name the playlist consumers use (= emitEffect). */
    public final void dispatchEvent(@NonNull PlayerEvent event) {
        emitEffect(event);
    }

    /**
     * PlayerEvents go to uiEvents; effectEvents only receives the PlaybackProgress values sent by
     * onPlaybackStateChanged.
     */
    public final void emitEffect(@NonNull PlayerEvent event) {
        ChannelUtils.send(this.uiEvents, androidx.lifecycle.ViewModelKt.getViewModelScope(this), event);
    }


    /** The playback service connection, under the name the radio screen reads. */
    @NonNull
    public final PlaybackServiceConnection getMediaConnection() {
        return serviceConnection;
    }

    /**
     * Same lookup as getMediaController.
     */
    @Nullable
    public final MediaControllerCompat.TransportControls transportControls() {
        return getMediaController();
    }

    /** Stops the playback. */
    public final void stop() {
        // Does nothing while no media controller is connected.
        MediaControllerCompat.TransportControls controls = transportControls();
        if (controls != null) {
            controls.stop();
        }
    }

    /** A one-shot event to the player UI (= emitEffect). */
    public final void postEvent(@NonNull PlayerEvent event) {
        emitEffect(event);
    }

    /**
     * Same as emitState.
     */
    public final void setState(@NonNull PlayerState state) {
        emitState(state);
    }

    /** True while the service's last playback state is playing. */
    public final boolean isPlaying() {
        PlaybackStateCompat state = serviceConnection.playbackState.getValue();
        // False before the service has reported any state, and for paused, buffering or stopped.
        return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    /**
     * Once the service connects, the browser subscription that onCleared removes is made; the
     * player shows buffering until then.
     */
    public final void onConnectionStateChanged(@Nullable Boolean connected) {
        // A null flag counts as disconnected.
        boolean isConnected = connected != null && connected;
        // Every true callback subscribes again with the same callback object.
        if (isConnected && serviceConnection.mediaBrowser != null) {
            serviceConnection.mediaBrowser.subscribe("parentId", browserCallback);
        }
        // Buffering is shown exactly when not connected: false or null gives BufferingState(true).
        emitState(new PlayerState.BufferingState(!isConnected));
    }

    public final void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        if (state == null) {
            // A null state leaves progress and flags as they were.
            return;
        }
        // The position is in milliseconds and is truncated to whole seconds; 61999 ms gives 61.
        progressSeconds = (int) (state.getPosition() / 1000);
        // Pairs it with durationSeconds from the last metadata, which is 0 before any metadata or
        // after reset.
        ChannelUtils.send(this.effectEvents, androidx.lifecycle.ViewModelKt.getViewModelScope(this), new PlaybackProgress(durationSeconds, progressSeconds));
        // Two states go out back to back on the conflated channel, so a collector slower than the
        // sends may see only the PlaybackState.
        emitState(new PlayerState.BufferingState(state.getState() == PlaybackStateCompat.STATE_BUFFERING));
        emitState(new PlayerState.PlaybackState(state.getState() == PlaybackStateCompat.STATE_PLAYING));
    }

    /** A new track's length (milliseconds) becomes the duration the progress bar spans. */
    public final void onMetadataChanged(@Nullable MediaMetadataCompat metadata) {
        if (metadata != null) {
            // Truncates to seconds for the progress pairs; 185500 ms gives 185.
            durationSeconds = (int) (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000);
            // This state carries the raw milliseconds, so the screen receives 185500 for the same
            // track.
            emitState(new PlayerState.DurationState((int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)));
        }
    }

    /**
     * The playback service's playlist arrived: it becomes this model's playlist (its sections, track
     * changes and images feed the player).
     */
    public final void onPlaylistLoaded(@Nullable DataProviderEvent event, @Nullable android.os.Bundle args) {
        // A null event is ignored; the rest of the work is done by CatalogConsumer.
        if (event != null) {
            new app.library.CatalogConsumer(this, 3).accept(event);
        }
    }

    /** The radio player's state changed: the section rows are built again. */
    public final void onRadioEvent(@Nullable events.RadioEvent event) {
        // Any radio event triggers a full rebuild; the event's contents are not read.
        updateSections();
    }

    /**
     * Lazy initialiser that reads the connection at call time and yields null when there is no
     * media controller.
     */
    private final class MediaControllerGetter
            extends Lambda implements Function0 {

        public MediaControllerGetter() {
            super(0);
        }

        @Override
        public final Object invoke() {
            MediaControllerCompat mediaController = PlayerViewModel.this.serviceConnection.mediaController;
            return mediaController != null ? mediaController.getTransportControls() : null;
        }
    }

    /**
     * Lazy initialiser returning the connection's title LiveData; the subtitle and art getters
     * below do the same for their fields.
     */
    private final class MediaTitleGetter
            extends Lambda implements Function0 {

        public MediaTitleGetter() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return PlayerViewModel.this.serviceConnection.mediaTitle;
        }
    }

    private final class MediaSubtitleGetter
            extends Lambda implements Function0 {

        public MediaSubtitleGetter() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return PlayerViewModel.this.serviceConnection.mediaSubtitle;
        }
    }

    private final class MediaArtGetter
            extends Lambda implements Function0 {

        public MediaArtGetter() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return PlayerViewModel.this.serviceConnection.mediaArt;
        }
    }
}
