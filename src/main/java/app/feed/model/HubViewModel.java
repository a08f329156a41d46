/*
 * Holds the publications hub's state for its screen. It picks a newspaper filter from
 * configuration, loads newspapers through a cache, sorts them off the main thread into
 * PublicationData and publishes that in newspapersLiveData, alongside RSS titles, a loading UI
 * state and an item count. loadNewspapers feeds handleNewspaperResult, which on the first load
 * creates the issue list loader and attaches the shared count observer. mergeNewspapers and
 * onNewspapersLoaded later add issues and per-cid latest issues to the data already published.
 * refresh and reset clear caches before reloading, and onCleared disposes subscriptions, detaches
 * the observer and clears the caches.
 */
package app.feed.model;

import androidx.lifecycle.MutableLiveData;

import app.di2.AppContainer;
import app.issues.IssueListLoader;
import app.library.BaseViewModel;
import app.publication.PublicationData;
import app.util.FlowUtils;

import callbacks.FeedResultConsumer;

import catalog.Publication;

import collections.CollectionsViewModel;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import config.AppConfiguration;

import feed.FeedLoader;

import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.catalog.LatestIssuesRepository;
import app.catalog.NewspaperCache;

import app.core.Resource;
import app.core.ResourceReader;

import services.ServiceLocator;
import bus.EventBus;
import events.ServicePair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

/**
 * appConfig, favoritesEnabled, sortOrder and isAllType are fixed in the constructor, while
 * getHubType and isRssEnabled read the configuration again on every call.
 */
public final class HubViewModel extends BaseViewModel {
    /**
     * Read by SingleTitleFilter: while singleTitle is set, a null or true value lets the hub data
     * be checked, and false passes resources through untouched.
     */
    public Boolean singleTitleResult;
    /**
     * Copied into each PublicationData when NewspaperListCallable runs.
     */
    public String currentCid;
    /**
     * Null until a first load delivers at least one publication. It is replaced only when the
     * first publication's cid differs from its publicationId.
     */
    public IssueListLoader loader;
    public Boolean expanded;
    public Collection collection;
    public final ResourceReader resources;
    public final AppConfiguration appConfig;
    public final CompositeDisposable disposables;
    /**
     * Starts as None; ResetStateRunnable also sets it back to None.
     */
    public DrawerState state;
    public boolean favoritesEnabled;
    public final NewspaperCache issueLoader;
    public final LatestIssuesRepository latestIssuesLimiter;
    public final AppConfiguration.SortOrder sortOrder;
    public CollectionsViewModel hubRepository;
    /**
     * Starts true, so the first loadNewspapers uses the LatestIssueDates filter. It also sets the
     * flag given to each HubItem.Newspaper.
     */
    public boolean singleTitle;
    /** The current service's thumbnail host (AuthorizationRunnable's refresh sets it). */
    public String thumbnailUrls;
    /**
     * True only when the first section of the OEM home configuration has type All; it is not
     * recomputed later.
     */
    public final boolean isAllType;
    /**
     * The hub's published data. onNewspapersLoaded and mergeNewspapers read its current value and
     * change it in place.
     */
    public final MutableLiveData<Resource<PublicationData>> newspapersLiveData;
    public final FeedLoader feedLoader;
    /**
     * RSS titles, reset to EmptyState at the start of each loadRssFeed.
     */
    public final MutableLiveData<Resource<List<String>>> titlesLiveData;
    public final MutableLiveData<FeedEntry> uiState;
    public final MutableLiveData<Boolean> isMultipleTitles;
    /**
     * Set by hubObserver (kind 0) to the collection's size, or to null when that data is null.
     */
    public final MutableLiveData<Integer> itemCount;
    /** The panel's requests to the screen (feed.HubState): Opened opens the publication picker. */
    public final MutableLiveData<feed.HubState> stateData = new MutableLiveData<>();
    /** The one count observer of the collections (a second registration of it is a no-op). */
    public final HubObserver hubObserver = new HubObserver(this, 0);

    public enum DrawerState {
        None,
        Opened,
        Closed
    }

    public HubViewModel(ResourceReader resourcesManager) {
        super();
        this.resources = resourcesManager;
        this.appConfig = AppContainer.getInstance().getAppConfiguration();
        this.disposables = new CompositeDisposable();
        this.state = DrawerState.None;
        this.favoritesEnabled = AppContainer.getInstance().getAppConfiguration().favorites.enabled;
        this.issueLoader = new NewspaperCache();
        // The latest-issues limit comes from an integer resource.
        this.latestIssuesLimiter = new LatestIssuesRepository(resourcesManager.getIntResource(R.integer.publications_latest_issues_count), 2);
        this.sortOrder = AppContainer.getInstance().getAppConfiguration().publications.sortOrder;
        CollectionsViewModel collectionsViewModel = new CollectionsViewModel(resourcesManager);
        collectionsViewModel.init("", null, null);
        Service service = ServiceLocator.getCurrentService();
        // Without a current service the collections aren't loaded here. The subscription goes into
        // the collections view model's own disposables, which onCleared clears.
        if (service != null) {
            Disposable disposable = collectionsViewModel.loadCollections(service, null).subscribe();
            collectionsViewModel.disposables.add(disposable);
        }
        this.hubRepository = collectionsViewModel;
        // Set before any load, so loadNewspapers starts in single-title mode.
        this.singleTitle = true;
        Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        boolean allType = false;
        if (section != null) {
            Type type = section.getType();
            if (type != null && type == Type.All) {
                allType = true;
            }
        }
        this.isAllType = allType;
        this.newspapersLiveData = new MutableLiveData<>();
        this.feedLoader = new FeedLoader(resourcesManager);
        this.titlesLiveData = new MutableLiveData<>();
        this.uiState = new MutableLiveData<>();
        // Another account signed in (ServicePair): the home's feed asks as that account (ChannelsObserver).
        this.disposables.add(EventBus.instance.listen(ServicePair.class).subscribe(pair -> this.uiState.postValue(new FeedEntry.ServiceChanged())));
        this.isMultipleTitles = new MutableLiveData<>();
        this.itemCount = new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        // onCleared clears every subscription source, including the ones owned by the collections
        // view model, the feed loader and the issue list loader.
        this.disposables.clear();
        this.hubRepository.disposables.clear();
        // observeForever isn't tied to a lifecycle, so the observer stays attached, and this view
        // model stays reachable through it, until it is removed here.
        this.hubRepository.issuesState.removeObserver(hubObserver);
        FeedLoader feedLoader = this.feedLoader;
        feedLoader.disposables.clear();
        feedLoader.cache.clear();
        this.issueLoader.clearCache();
        this.latestIssuesLimiter.clearAll();
        IssueListLoader issueListLoader = this.loader;
        if (issueListLoader != null) {
            issueListLoader.loadDisposables.clear();
            issueListLoader.refreshDisposables.clear();
        }
        super.onCleared();
    }

    public final boolean isRssEnabled() {
        return AppContainer.getInstance().getAppConfiguration().publications.rssEnabled;
    }

    public final void loadRssFeed() {
        if (getHubType() == AppConfiguration.HubType.PublicationsRSSFeed) {
            // Observers drop stale titles before the new load. If no service is current, the
            // titles stay in this empty state.
            this.titlesLiveData.postValue(new Resource.EmptyState<>());
            FeedLoader feedLoader = this.feedLoader;
            Function1<Resource<List<String>>, Unit> onTitlesLoaded = resource -> {
                this.titlesLiveData.setValue(resource);
                return Unit.INSTANCE;
            };
            Service service = ServiceLocator.getCurrentService();
            if (service != null) {
                feedLoader.disposables.add(feedLoader.loadFeed(service).subscribe(new FeedResultConsumer(onTitlesLoaded, feedLoader, 2)));
            }
        }
    }

    public final void loadNewspapers() {
        Service service = ServiceLocator.getCurrentService();
        // With no current service, nothing is loaded and no state is posted.
        if (service == null) {
            return;
        }
        String label = this.resources.getStringResource(R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string.
        if (label.length() == 0) {
            label = this.resources.getStringResource(R.string.newspaper_details_label_placeholder);
        }
        Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // True only when the first section's cid filter is CidFilter.All. With no section the cid
        // filter is applied.
        boolean allCids = (section != null ? section.getCidFilter() : null) instanceof CidFilter.All;
        NewspaperFilter filter;
        // Single-title mode loads the latest issue dates by date. With favorites enabled, sorting
        // is by order only for hub type None and by date otherwise. Without favorites, all
        // newspapers are loaded by order.
        if (this.singleTitle) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
            filter.setSortType(NewspaperFilter.SortType.Date);
        } else if (this.favoritesEnabled) {
            filter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            NewspaperFilter.SortType sortType;
            switch (this.appConfig.publications.hubType) {
                case None:
                    sortType = NewspaperFilter.SortType.Order;
                    break;
                default:
                    sortType = NewspaperFilter.SortType.Date;
                    break;
            }
            filter.setSortType(sortType);
        } else {
            filter = new NewspaperFilter(NewspaperFilter.Mode.All);
            filter.setSortType(NewspaperFilter.SortType.Order);
        }
        filter.setService(service);
        filter.label = label;
        filter.serviceName = service.getName();
        // Both cid flags are off exactly when the section accepts all cids.
        filter.applyCidFilter = !allCids;
        filter.useCidFilter = !allCids;
        NewspaperFilter loadedFilter = filter;
        Function1<Resource<List<Publication>>, Unit> onLoaded = resource -> {
            handleNewspaperResult(resource, loadedFilter);
            return Unit.INSTANCE;
        };
        // A non-null return is handled at once. Results passed to onLoaded go through the same
        // handleNewspaperResult with the same filter.
        Resource<List<Publication>> cached = this.issueLoader.load(filter, onLoaded);
        if (cached != null) {
            handleNewspaperResult(cached, filter);
        }
    }

    /** The home feed's type as the RSS collection screen reads it: publication RSS feeds or not. */
    public final AppConfiguration.HomeFeedType getFeedType() {
        return getHubType() == AppConfiguration.HubType.PublicationsRSSFeed
                ? AppConfiguration.HomeFeedType.PublicationsRSSFeed : AppConfiguration.HomeFeedType.None;
    }

    /** The cids of the RSS feed's channels (titlesLiveData). */
    public final MutableLiveData<Resource<List<String>>> getChannelCids() {
        return this.titlesLiveData;
    }

    public final AppConfiguration.HubType getHubType() {
        return AppContainer.getInstance().getAppConfiguration().publications.hubType;
    }

    /**
     * A service became current (the channels picker's empty entry): the hub loads that service's
     * newspapers (the loads read the current service).
     */
    public final void setService(Service service) {
        refresh();
    }

    /** refresh under the name the home screen's retry button calls. */
    public final void reload() {
        refresh();
    }

    public final void refresh() {
        // The cache is cleared first so the reload can't be answered with the old cached result.
        // The loading entry is posted after the load starts.
        this.issueLoader.clearCache();
        loadNewspapers();
        postLoadingState();
    }

    /**
     * Stores the issues loaded for one cid and publishes the data once every newspaper has its issues.
     */
    public final synchronized void onNewspapersLoaded(Resource<List<Publication>> resource, Pair<Service, String> pair) {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Results for a service that is no longer current are dropped, so a late answer after an
        // account switch can't mix into the new service's data.
        if (!Intrinsics.areEqual(pair.getFirst(), service)) {
            return;
        }
        boolean allLoaded = true;
        if (resource instanceof Resource.ErrorState) {
            // An error is posted, and the success branch below is skipped for it.
            this.newspapersLiveData.postValue(new Resource.ErrorState<>("", true, null, 12));
        }
        if (resource instanceof Resource.SuccessState) {
            // Latest issues can only be added to data already published. When there is none, the
            // result becomes an error.
            PublicationData data = (PublicationData) FlowUtils.dataOrNull(this.newspapersLiveData.getValue());
            if (data != null) {
                Map issuesByCid = data.latestIssues;
                Object cid = pair.getSecond();
                Iterable publications = (Iterable) ((Resource.SuccessState) resource).data;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication publication : (Iterable<Publication>) publications) {
                    list.add(new HubItem.Newspaper(publication, false, false, false, false, 28, null));
                }
                // The map belongs to the data held in the LiveData, so it changes in place, and
                // the cid's entry is replaced on each result. The method is synchronized so
                // concurrent per-cid results don't interleave these updates.
                issuesByCid.put(cid, list);
                // The data is published only once every newspaper's cid has an entry. For
                // newspapers A and B, A's result posts nothing; B's result then posts the success.
                for (HubItem.Newspaper newspaper : data.newspapers) {
                    String newspaperCid = newspaper.getNewspaper().cid;
                    if (data.latestIssues.get(newspaperCid) == null) {
                        allLoaded = false;
                    }
                }
                if (allLoaded) {
                    this.newspapersLiveData.postValue(new Resource.SuccessState<>(data, false));
                }
            } else {
                this.newspapersLiveData.postValue(new Resource.ErrorState<>("", true, null, 12));
            }
        }
    }

    public final void mergeNewspapers(Resource<List<Publication>> resource) {
        Resource<PublicationData> current = this.newspapersLiveData.getValue();
        PublicationData data;
        if (current != null) {
            data = current.getData();
        } else {
            data = null;
        }
        // With no publications, the resource's state is posted with the current data left
        // unchanged, which may be null.
        Iterable<Publication> publications = resource.getData();
        if (publications != null) {
            List<HubItem.Newspaper> newspapers;
            int size;
            if (data != null && (newspapers = data.newspapers) != null) {
                size = newspapers.size();
            } else {
                size = 0;
            }
            // True when the published data already lists more than one newspaper.
            boolean multipleNewspapers = size > 1;
            if (data != null) {
                if (AppContainer.getInstance().getAppConfiguration().favorites.enabled) {
                    // Keep one issue per cid.
                    HashSet<String> seenCids = new HashSet<>();
                    ArrayList<Publication> distinct = new ArrayList<>();
                    for (Publication publication : publications) {
                        if (seenCids.add(publication.cid)) {
                            distinct.add(publication);
                        }
                    }
                    // The de-duplicated list is used only when it keeps more than one publication.
                    // For example, three issues of one cid give a distinct list of 1, so all three
                    // stay.
                    if (distinct.size() > 1) {
                        publications = distinct;
                    }
                }
                ArrayList<HubItem.Newspaper> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication publication : publications) {
                    // The flag is true when the hub isn't single-title or when it already shows
                    // several newspapers.
                    list.add(new HubItem.Newspaper(publication, !this.singleTitle || multipleNewspapers, false, false, false, 28, null));
                }
                // The issues are set on the existing data object, which the post below publishes
                // again.
                data.issues = list;
            }
        }
        this.newspapersLiveData.postValue(resource.withData(data));
    }

    public final void reset() {
        // Unlike refresh, reset clears the latest-issues limiter, not the newspaper cache. It also
        // sets both feed states back to loading before the RSS titles reload.
        this.latestIssuesLimiter.clearAll();
        loadNewspapers();
        postLoadingState();
        FeedLoader feedLoader = this.feedLoader;
        feedLoader.titlesState = new Resource.LoadingState<>();
        feedLoader.feedState = new Resource.LoadingState<>();
        loadRssFeed();
    }

    public final void handleNewspaperResult(Resource<List<Publication>> resource, NewspaperFilter newspaperFilter) {
        List<Publication> publications = resource.getData();
        if (publications != null) {
            Resource<PublicationData> current = this.newspapersLiveData.getValue();
            boolean firstLoad;
            // A first load means no value yet, a value not yet loaded, or loaded data with an
            // empty newspaper list. Loaded but null data doesn't count as a first load.
            if (current != null && FlowUtils.isLoaded(current)) {
                PublicationData publicationData = current.getData();
                List<HubItem.Newspaper> newspapers;
                firstLoad = publicationData != null && (newspapers = publicationData.newspapers) != null && newspapers.isEmpty();
            } else {
                firstLoad = true;
            }
            if (firstLoad) {
                // setValue needs the main thread, so a first load must be handled there.
                this.isMultipleTitles.setValue(publications.size() > 1);
                Publication first = CollectionsKt.firstOrNull(publications);
                if (first != null) {
                    IssueListLoader issueListLoader = this.loader;
                    if (!Intrinsics.areEqual(issueListLoader != null ? issueListLoader.publicationId : null, first.cid)) {
                        this.loader = new IssueListLoader(first.cid, this.latestIssuesLimiter);
                    }
                }
                // HubObserver kind 0 is attached on the first load, except for the RSS feed and
                // None hub types.
                if (getHubType() != AppConfiguration.HubType.PublicationsRSSFeed && getHubType() != AppConfiguration.HubType.None) {
                    this.hubRepository.issuesState.observeForever(hubObserver);
                }
            }
            CompositeDisposable subscriptions = this.subscriptions;
            NewspaperListCallable callable = new NewspaperListCallable(this, publications, newspaperFilter);
            // Sorting and wrapping run on the computation scheduler, and the result is set on the
            // main thread.
            Single single = new SingleFromCallable<>(callable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            Consumer consumer = data -> this.newspapersLiveData.setValue(new Resource.SuccessState<>((PublicationData) data, false));
            // A failure in the sort isn't turned into an error state; it goes to RxJava's global
            // error handler.
            Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
            single.subscribe(observer);
            // The observer is kept with the base class's subscriptions so it can be disposed with
            // them.
            subscriptions.add(observer);
        } else if (resource instanceof Resource.EmptyState) {
            // A result without data becomes an empty or error state depending on its type. Any
            // other state without data, such as loading, posts nothing.
            this.newspapersLiveData.postValue(FlowUtils.asEmpty(this.newspapersLiveData.getValue()));
        } else if (resource instanceof Resource.ErrorState) {
            this.newspapersLiveData.postValue(new Resource.ErrorState<>("", true, null, 12));
        }
    }

    public final void postLoadingState() {
        // postValue lets this be called off the main thread.
        this.uiState.postValue(new FeedEntry.LoadingEntry());
    }

    /** First load of the hub: the newspapers, and the RSS titles unless the screen shows no feed. */
    public final void setUpRssFeed(boolean noFeed) {
        loadNewspapers();
        if (!noFeed) {
            loadRssFeed();
        }
    }

    // The names the home screens read these members under.
    public final MutableLiveData<Integer> getCollectionsAmount() {
        return this.itemCount;
    }

    public final IssueListLoader getIssueListLoader() {
        return this.loader;
    }

    public final DrawerState getDrawerState() {
        return this.state;
    }

    public final void setDrawerState(DrawerState drawerState) {
        this.state = drawerState;
    }

    public final CompositeDisposable getPendingDisposables() {
        // ResetStateRunnable clears this same set.
        return this.disposables;
    }

    public final Collection getSelectedCollection() {
        return this.collection;
    }

    public final void setSelectedCollection(Collection collection) {
        this.collection = collection;
    }
}
