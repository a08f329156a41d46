/*
 * Backs an article pager: it keeps a flattened list of the feed's articles, tracks which one is on
 * screen and publishes position changes through viewState. Paging to within three articles of the
 * end starts a further feed load, unless one is already running or the feed is local. Service
 * events arrive through the event bus subscription made in the constructor and through the two
 * post overloads: one feeds the pager's status flow, the other refreshes the feed after a service
 * change. The provider must be set before the articles are first read, and onCleared disposes
 * every subscription this class holds.
 */
package app.ixdadex;

import advertising.AdvertisementFramework;
import app.analytics.EventConsumer;
import bus.EventBus;
import app.callbacks3.RenderConsumer;
import app.callbacks3.ResultDispatcher;
import config.AppConfiguration;
import app.core.ServiceManager;
import app.homefeed.BaseFeed;
import app.issue.Article;
import loaders.ArticleLoader;
import app.tracking.AnalyticsService;
import app.util.CollectionUtils;
import app.mvi.ArticleFeedState;
import app.ui.events.UiEvent;
import app.state.UiState;

import com.evsanor.pressreader.android.core.Service;

import events.ServicePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IxdaDexViewModel extends ArticleFeedState {
    public final ServiceManager serviceManager;
    public final AnalyticsService analyticsService;
    /** Where the reading milestones go (the analytics service). */
    public final AnalyticsService eventTracker;
    public final AdvertisementFramework advertisementFramework;
    public ArticleLoader serviceSubscription;
    public BaseFeed provider;
    public boolean isPendingLoad;

    public Service service;
    public final kotlin.Lazy loadedArticles;
    public int currentPosition;
    public Article article;
    /**
     * Set when a further feed load starts; while it is true, handleEvent starts no other load.
     */
    public boolean loadingMore;
    /**
     * Holds the bus subscription and each load subscription so that onCleared can dispose them
     * together.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /** The pager's service events (a service change makes it show the one article): status flows them. */
    public final androidx.lifecycle.MutableLiveData<ServiceEvent> serviceEvents = new androidx.lifecycle.MutableLiveData<>();
    public final kotlinx.coroutines.flow.Flow<ServiceEvent> status = androidx.lifecycle.FlowLiveDataConversions.asFlow(serviceEvents);
    /** Counts the articles read and says when the article interstitial is due. */
    public final InterstitialTracker interstitialTracker = new InterstitialTracker();
    /** True once the pager's load timer has started (a reattached pager does not start it again). */
    public boolean isLoaded;
    /** When the load timer started (SystemClock.elapsedRealtime), 0 before. */
    public long loadStartedAt;

    public IxdaDexViewModel(
            AppConfiguration applicationConfiguration,
            ServiceManager serviceManager,
            AnalyticsService analyticsService,
            AdvertisementFramework advertisementFramework) {
        super();
        this.serviceManager = serviceManager;
        this.analyticsService = analyticsService;
        // Both analytics fields refer to the same injected instance.
        this.eventTracker = analyticsService;
        this.advertisementFramework = advertisementFramework;
        // Kotlin's lazy builds the flattened list once, on the first getLoadedArticles call, and
        // returns that same list afterwards; provider must already be set by then, or getProvider
        // throws.
        this.loadedArticles = (kotlin.Lazy) kotlin.LazyKt.lazy(new LoadedArticlesSupplier());
        // Only ServicePair events that pass the SERVICE_ADDED filter are handled, on the main
        // thread, by an EventConsumer bound to this view model; the subscription lasts until
        // onCleared.
        disposables.add(
                EventBus.instance.listen(ServicePair.class).filter(ServiceFilter.SERVICE_ADDED)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new EventConsumer(this, 2))
        );
    }

    @Override
    public final void handleEvent(app.mvi.ViewEvent uiEvent) {
        // The cast expects only PositionEvent values here; any other ViewEvent throws
        // ClassCastException before the null check runs.
        PositionEvent event = (PositionEvent) uiEvent;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        if (event instanceof PositionEvent.OnPositionUpdate) {
            int position = ((PositionEvent.OnPositionUpdate) event).position;
            // An out-of-range position is ignored: currentPosition, article and viewState keep
            // their old values, but the load check below still runs with the old position.
            if (position < getLoadedArticles().size()) {
                int oldPosition = currentPosition;
                currentPosition = position;
                Object obj = getLoadedArticles().get(currentPosition);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "loadedArticles[currentPosition]");
                article = (Article) obj;
                // Carries both the old and the new position, so observers can tell which way and
                // how far the pager moved.
                ArticleEvent.ArticlePositionUpdate positionUpdate =
                        new ArticleEvent.ArticlePositionUpdate(oldPosition, currentPosition);
                viewState.setValue(positionUpdate);
            }
            // Load the next articles once the position is within three of the end
            if (currentPosition >= getLoadedArticles().size() - 3) {
                // Local feeds are never paged, and loadingMore keeps a second position update from
                // starting a parallel load.
                if (!loadingMore && !getProvider().isLocal()) {
                    loadingMore = true;
                    // A result goes to a ResultDispatcher and an error to a RenderConsumer, both
                    // bound to this view model; the completion and subscribe callbacks do nothing.
                    disposables.add(
                            getProvider().load().subscribe(
                                    new ResultDispatcher(this, 4),
                                    new RenderConsumer(this, 2),
                                    io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                                    io.reactivex.internal.functions.Functions.emptyConsumer()));
                }
            }
        }
    }

    /** A service event goes to the pager's status flow. */
    public final void post(ServiceEvent event) {
        // LiveData.setValue must be called on the main thread; collectors of status then receive
        // the event through the converted flow.
        serviceEvents.setValue(event);
    }

    public final void startLoadTimer() {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so durations
        // measured from it are not affected by wall-clock changes.
        loadStartedAt = android.os.SystemClock.elapsedRealtime();
        isLoaded = true;
    }

    /** The issue's PDF controller (the pages' images come from it). */
    public final ArticleLoader getPdfController() {
        return serviceSubscription;
    }

    public final void setPdfController(ArticleLoader pdfController) {
        this.serviceSubscription = pdfController;
    }

    /** The flat list of loaded articles and their linked articles the pager shows. */
    public final List<Article> getArticles() {
        return getLoadedArticles();
    }

    /** The pager's state (= viewState). */
    public final androidx.lifecycle.MutableLiveData<app.mvi.ViewState> getMutableState() {
        return viewState;
    }

    @Override
    public final void onCleared() {
        // Disposes the bus subscription and any feed load still running; clear, unlike dispose,
        // leaves the container usable for later additions.
        disposables.clear();
    }

    public final UiState getState() {
        // Always reports Idle; position changes are published through viewState instead.
        return ArticleEvent.Idle.INSTANCE;
    }

    // Flattens every loaded article together with its hyperlinked articles
    private final class LoadedArticlesSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public final Object invoke() {
            // The ArrayList built here is a separate list cached by the lazy, so later changes to
            // the provider's articles do not alter it.
            Iterable iterable = getProvider().getArticles();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "provider.loadedArticles");
            ArrayList list = new ArrayList();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Article article = (Article) iterator.next();
                // Each article comes first, followed by its hyperlinks; for example A with
                // hyperlinks [B, C] and D with none give [A, B, C, D].
                List list2 = CollectionUtils.listOf(new Article[]{article});
                ArrayList potentialHyperlinks = article.hyperlinks;
                // A null hyperlinks list contributes only the article itself.
                if (potentialHyperlinks != null) {
                    list2.addAll(potentialHyperlinks);
                }
                list.addAll(list2);
            }
            return list;
        }

        public LoadedArticlesSupplier() {
            // Arity 0 matches Function0, since the lazy calls invoke with no arguments.
            super(0);
        }
    }

    public final Article getArticle() {
        Article article = this.article;
        // article is assigned only by an in-range position update; reading it before that throws
        // UninitializedPropertyAccessException.
        if (article == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("article");
            throw null;
        } else {
            return article;
        }
    }

    public final List<Article> getLoadedArticles() {
        return (List) loadedArticles.getValue();
    }

    /** What the view model hears about the services: after a service change the feed loads anew. */
    public final void post(app.event.ServiceFeedEvent event) {
        // Reads the field directly rather than through getProvider, so an event that arrives
        // before the provider is set is ignored instead of throwing.
        if (event instanceof ServiceEvent.OnServiceChanged && provider != null) {
            provider.refresh();
        }
    }

    public final BaseFeed getProvider() {
        BaseFeed baseFeed = provider;
        if (baseFeed == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        } else {
            return baseFeed;
        }
    }
}
