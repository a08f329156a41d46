/*
 * Holds the LiveData state of a publication details screen and the Rx subscriptions that feed it.
 * loadDetails leads to loadLatestIssues. That method either wires a known issue id through
 * loadPublication, or fetches the latest issue dates and passes them to onIssuesLoaded, which
 * calls loadPublication with the first issue's cid. loadPublication subscribes to event bus
 * events, the bundle state and the latest-issues subject of the lazily built
 * LatestIssuesRepository. It then calls prepareRequest, so pendingRequest exists before
 * updateFavoriteStatus and canReadFreely read it. publicationDisposables is replaced for each
 * publication while disposables gathers one-off loads, and onCleared releases both, the
 * currentService observer and the store.
 */
package app.home2;

import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;

import analytics.CallbackDispatcher;
import app.access.NewspaperAccess;
import app.analytics.CallbackHandler;
import app.analytics.SwitchingConsumer;
import app.bundles.BundleCatalogLoader;
import app.bundles.CacheEntry;
import bus.EventBus;
import app.callbacks.RefreshConsumer;
import app.catalog.LatestIssuesRepository;
import app.catalog.NewspaperCache;
import app.combiners.BundleStatesCombiner;
import config.AppConfiguration;
import app.content.MastheadMapper;
import app.content.MastheadResponseMapper;
import app.content.MyNewspapersRepository;
import app.content.ParsingMapper;
import app.content.SubscriptionApi;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.ServiceManager;
import app.core.SubscriptionState;
import app.di2.AppContainer;
import handlers.ServiceEventConsumer;
import app.issues.IssueListLoader;
import app.library.CalendarConsumer;
import app.listeners.ReloadConsumer;
import app.mapping.NewspaperItemsMapper;
import catalog.FilterFactory;
import catalog.Publication;
import app.feed.model.NewspaperItem;
import database.NewspaperProvider;
import app.publications.search.FavoriteFilterCallback;
import app.search.SearchResultCombiner;
import services.ServiceLocator;
import app.subscription.SubscriptionManager;
import app.ui.dialog.ResultConsumer;
import app.util.FeaturedRepository;
import app.util.ResourceUtils;
import app.util.ViewHelpers;
import app.ui3.AccountEvent;
import events.CatalogItemsEvent;
import events.ServiceFlag;
import events.ServicePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public final class PublicationViewModel extends ViewModel {

    /**
     * Chooses which filter field loadNewspapers fills with the parent publication, and the
     * regional flag handed to RegionalFlagMapper: false for SUPPLEMENTS, true for
     * REGIONAL_EDITIONS.
     */
    public enum ListMode {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    public final BundleCatalogLoader bundleRepository;
    public final ResourceReader resourcesManager;
    public final AppConfiguration appConfiguration;
    public final ServiceManager serviceManager;
    /**
     * Supplies the preferred service name to findService; while it is null, findService looks up a
     * null name.
     */
    public PublicationDetails details;
    /**
     * Read only inside the lazyStore initialiser, so it shapes the store's day window only if set
     * before the first getStore call; later changes leave an already built store as it is.
     */
    public Date lastIssueDate;

    /**
     * Set by onIssuesLoaded from the first loaded issue. loadLatestIssues wires this id directly
     * when it is non-null and fetches the latest issue dates only when it is null; canReadFreely
     * also matches it against bundles.
     */
    public String currentIssueId;
    public String title;
    public String thumbnailUrl;
    public final boolean allowRegionalEditions;
    public final boolean allowSupplements;
    public final MutableLiveData<Publication> currentIssue;
    public final MutableLiveData<Resource<List<Publication>>> issuesState;
    public final MutableLiveData<List<HubItem.Newspaper>> newspapers;
    public final MutableLiveData<List<HubItem.Newspaper>> hubItems;
    public final MutableLiveData<Boolean> isFavorite;
    public final MutableLiveData<Boolean> isLoadingIssues;
    public final MutableLiveData<Boolean> isRetryVisible;
    public final MutableLiveData<Boolean> isRefreshing;
    public final MutableLiveData<FavoriteStatus> favoriteStatus;
    public final MutableLiveData<Boolean> isSubscribeEnabled;
    public final MutableLiveData<String> errorMessage;
    public final MutableLiveData<Boolean> isContentReady;
    public final MutableLiveData<Service> currentService;
    /**
     * Gathers one-off subscriptions: the load action of each loadPublication call, searches and
     * profile lookups. Unlike publicationDisposables it is not cleared between publications, only
     * in onCleared.
     */
    public final CompositeDisposable disposables;
    /** The subscriptions of the last loadPublication call, dropped when it is called again. */
    public final CompositeDisposable publicationDisposables = new CompositeDisposable();
    public final MyNewspapersRepository tracker;
    public NewspaperProvider searchService;
    public IssueListLoader latestIssues;
    /**
     * Holds only the combined refresh subscription of the latest loadSafely call, since that
     * method clears it first.
     */
    public final CompositeDisposable searchDisposables;
    /**
     * Set to true by ShowItemsAction and ShowItemsRetryAction just before they publish a Success
     * to issuesState.
     */
    public AtomicBoolean issuesLoaded;
    /**
     * Built by prepareRequest. While it is null, canReadFreely sees no subscription,
     * updateFavoriteStatus leaves isFavorite alone and refreshDownloads(true) does nothing.
     */
    public OrderHelper.OrderState pendingRequest;
    public final AppConfiguration.SortOrder defaultServiceConfig;
    public final ServiceSelectionHandler favoriteListener;
    /**
     * Lower bound, in days, of the window the lazily built store keeps.
     */
    public final int maxDays;
    /**
     * Created on the first getStore call; onCleared calls getStore, so the store gets built there
     * even when nothing used it before.
     */
    public final Lazy lazyStore;
    public final MutableLiveData<Resource<List<Publication>>> issuesLoadingState;
    public final boolean hubEnabled;
    public ServicePreferenceObserver observer;
    public BehaviorSubject<Resource<List<Publication>>> latestIssuesSubject;
    /**
     * While true, canReadFreely returns false whatever the subscription or bundles say.
     */
    public boolean busy;
    /**
     * Disposed in onCleared when non-null.
     */
    public EmptyCompletableObserver loadDisposable;

    public PublicationViewModel(
        BundleCatalogLoader bundleRepository,
        ResourceReader resourcesManager,
        AppConfiguration appConfiguration,
        ServiceManager serviceManager
    ) {
        this.bundleRepository = bundleRepository;
        this.resourcesManager = resourcesManager;
        this.appConfiguration = appConfiguration;
        this.serviceManager = serviceManager;

        // details is still null at this point, since no line before it assigns the field, so
        // currentIssueId and title both start as null.
        this.currentIssueId = this.details == null ? null : this.details.cid;
        this.title = this.details == null ? null : this.details.title;
        this.thumbnailUrl = "";
        this.allowRegionalEditions = true;
        this.allowSupplements = true;

        this.currentIssue = new MutableLiveData<>();
        this.issuesState = new MutableLiveData<>();
        this.issuesState.setValue(new Resource.Loading<>());
        this.newspapers = new MutableLiveData<>();
        this.hubItems = new MutableLiveData<>();
        this.isFavorite = new MutableLiveData<>();
        this.isLoadingIssues = new MutableLiveData<>();
        this.isRetryVisible = new MutableLiveData<>();
        this.isRefreshing = new MutableLiveData<>();
        this.favoriteStatus = new MutableLiveData<>();
        this.isSubscribeEnabled = new MutableLiveData<>(false);
        this.errorMessage = new MutableLiveData<>();
        this.isContentReady = new MutableLiveData<>();
        this.currentService = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
        this.tracker = new MyNewspapersRepository();
        this.searchService = AppContainer.getInstance().getNewspaperProvider();
        this.searchDisposables = new CompositeDisposable();
        this.issuesLoaded = new AtomicBoolean(false);
        this.defaultServiceConfig = appConfiguration.publicationsConfig.serviceConfig;
        this.favoriteListener = new ServiceSelectionHandler(this);
        this.maxDays = 31;
        // Keeps at least maxDays of issues, or enough days to reach back to the last known issue date
        this.lazyStore = LazyKt.lazy(
            new Function0<LatestIssuesRepository>() {
                @Override
                public final LatestIssuesRepository invoke() {
                    // Worked example: a lastIssueDate 40 days and some hours ago gives 40 whole
                    // days after integer division, plus 2 is 42, and max(31, 42) keeps 42. A date
                    // 10 days ago gives 12, so 31 wins, and a null date gives max(31, 31) = 31.
                    Date lastDate = PublicationViewModel.this.lastIssueDate;
                    return new LatestIssuesRepository(
                        Math.max(
                            PublicationViewModel.this.maxDays,
                            lastDate == null ? 31 : ((int) ((new Date().getTime() - lastDate.getTime()) / 86400000)) + 2), 2);
                }
            });
        // Starts as Loading, like issuesState, so observers see a loading state before any result
        // arrives.
        this.issuesLoadingState = new MutableLiveData<>();
        this.issuesLoadingState.setValue(new Resource.Loading<>());

        // True only when the hub flag is set and hubMode is not None. It reads the configuration
        // from AppContainer rather than the appConfiguration passed in; when true, loadNewspapers
        // returns an empty list.
        this.hubEnabled = (!AppContainer.getInstance().
            getAppConfiguration().publicationsConfig.isHubEnabled) || (
            AppContainer.getInstance().getAppConfiguration().publicationsConfig.hubMode == AppConfiguration.HubMode.None) ? false : true;
    }

    /**
     * Value holder for the screen's launch arguments; equals and hashCode compare all seven
     * fields.
     */
    public static final class PublicationDetails {
        public final String cid;
        public final String title;
        public final String preferredServiceName;
        public final boolean isSubscribeButtonEnabled;
        public final boolean forceDownload;
        public final boolean editionMode;
        public final String date;

        public PublicationDetails(String cid, String title, String preferredServiceName, boolean isSubscribeButtonEnabled, boolean forceDownload, boolean editionMode, String date) {
            this.cid = cid;
            this.title = title;
            this.preferredServiceName = preferredServiceName;
            this.isSubscribeButtonEnabled = isSubscribeButtonEnabled;
            this.forceDownload = forceDownload;
            this.editionMode = editionMode;
            this.date = date;
        }

        @Override
        public final String toString() {
            return "PublicationDetails(cid=" + this.cid + ", title=" + this.title + ", preferredServiceName=" + this.preferredServiceName + ", isSubscribeButtonEnabled=" + this.isSubscribeButtonEnabled + ", forceDownload=" + this.forceDownload + ", editionMode=" + this.editionMode + ", date=" + this.date + ')';
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PublicationViewModel.PublicationDetails)) {
                return false;
            } else {
                PublicationViewModel.PublicationDetails that = (PublicationViewModel.PublicationDetails) other;
                if (!Intrinsics.areEqual(this.cid, that.cid)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, that.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.preferredServiceName, that.preferredServiceName)) {
                    return false;
                } else if (this.isSubscribeButtonEnabled != that.isSubscribeButtonEnabled) {
                    return false;
                } else if (this.forceDownload != that.forceDownload) {
                    return false;
                } else if (this.editionMode != that.editionMode) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.date, that.date);
                }
            }
        }

        @Override
        public final int hashCode() {
            // Folds each field in declaration order, multiplying by 31 between fields. Null
            // strings count as 0 and booleans as 1 or 0, so a value with every field null or false
            // hashes to 0.
            int result = this.cid == null ? 0 : this.cid.hashCode();
            result = (result * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31;
            result = (result + (this.preferredServiceName == null ? 0 : this.preferredServiceName.hashCode())) * 31;
            result = (result + (this.isSubscribeButtonEnabled ? 1 : 0)) * 31;
            result = (result + (this.forceDownload ? 1 : 0)) * 31;
            result = (result + (this.editionMode ? 1 : 0)) * 31;
            return result + (this.date == null ? 0 : this.date.hashCode());
        }
    }

    @Override
    public final void onCleared() {
        // The observer was added with observeForever, which no lifecycle removes, so it has to be
        // removed here or currentService keeps holding it and, through it, this ViewModel.
        ServicePreferenceObserver currentObserver = this.observer;
        if (currentObserver != null) {
            this.currentService.removeObserver(currentObserver);
        }
        this.disposables.clear();
        this.publicationDisposables.clear();
        // Released under the same flag that guards the media store subscription in
        // loadPublication.
        if (AppContainer.getInstance().getAppConfiguration().mediaStoreConfig.enabled) {
            AppContainer.getInstance().getMediaStore().release();
        }

        // Calls getStore, so the lazy store is created here if nothing had created it yet, and is
        // then cleared.
        this.getStore().clear();
        EmptyCompletableObserver disposable = this.loadDisposable;
        if (disposable != null) {
            DisposableHelper.dispose(disposable);
        }
    }

    // ---- The details screen's names (PublicationDetailsFragment) ----
    /** The issue date the screen was opened at (= lastIssueDate). */
    public final Date getIssueDate() {
        return this.lastIssueDate;
    }

    /**
     * Changes the store's day window only when set before the first getStore call.
     */
    public final void setIssueDate(Date date) {
        this.lastIssueDate = date;
    }

    /** Loads the publication's details: its latest issues, then the publication itself. */
    public final void loadDetails() {
        loadLatestIssues();
    }

    public final AppConfiguration getConfig() {
        return this.appConfiguration;
    }

    /** The issues the calendar offers (the latest-issues loader of the publication; null before it is loaded). */
    public final IssueListLoader getIssueCalendar() {
        return this.latestIssues;
    }

    /** A change that asks the details screen to show its bottom bar again (null once handled). */
    public final MutableLiveData<Object> pendingUpdate = new MutableLiveData<>();

    /** What the details screen shows for the current issue: the bottom bar while it is enabled. */
    public static final class State {
        public boolean bottomBarEnabled;

        public State(boolean bottomBarEnabled) {
            this.bottomBarEnabled = bottomBarEnabled;
        }
    }

    public State state;

    /** The subscribe bar is offered while nothing grants the reader the current issue. */
    public final boolean isBottomBarAvailable() {
        // Returns canReadFreely unchanged, so skipAccessCheck, busy, a free issue or any found
        // access all make it false.
        return canReadFreely();
    }

    /** Reloads the publication's details (the settings dialog's refresh). */
    public final void refresh(boolean force) {
        // Runs the same path as loadDetails; with a known currentIssueId, loadPublication replaces
        // the earlier event subscriptions rather than adding to them.
        loadDetails();
    }

    public final Service findService() {
        ServiceManager manager = this.serviceManager;
        PublicationDetails currentDetails = this.details;
        // A null details passes a null name to getService, and ServiceManager decides what that
        // lookup returns.
        return manager.getService(currentDetails == null ? null : currentDetails.preferredServiceName);
    }

    public final Service findServiceOrDefault() {
        Service service = this.findService();
        // The default service may be null too, so callers still check the result.
        return service == null ? ServiceLocator.getDefaultService() : service;
    }

    public final void prepareRequest(String code) {
        OrderHelper.OrderState request = new OrderHelper.OrderState();
        request.code = code;
        // The service is resolved in order: the value of currentService, then the preferred
        // service of details, then the default. When all are null the method returns without
        // assigning pendingRequest, so an earlier request stays in place.
        Service service = this.currentService.getValue();
        if (service == null) {
            service = this.findServiceOrDefault();
        }
        if (service == null) {
            return;
        }
        request.service = service;

        SubscriptionState subscription = service.subscription;
        if (subscription == null) {
            // A service without a cached subscription state gets one from SubscriptionApi for this
            // request.
            request.edition = SubscriptionApi.loadSubscription(service);
        } else {
            request.edition = subscription;
        }

        // purchased is true when SubscriptionManager finds the code on this service;
        // updateFavoriteStatus copies it into isFavorite.
        request.purchased = SubscriptionManager.findByCid(request.code, request.service) != null;
        this.pendingRequest = request;
    }

    /**
     * Wires the screen to one publication id. Each call replaces the earlier call's event
     * subscriptions (publicationDisposables) and observer, all released in onCleared. Both
     * onIssuesLoaded and loadLatestIssues call this.
     */
    public final void loadPublication(String id) {
        // Each call builds a new loader for the id on the shared store, and getIssueCalendar then
        // returns that loader.
        this.latestIssues = new IssueListLoader(id, this.getStore());
        Service service = this.findServiceOrDefault();

        // With no service, latestIssuesSubject keeps the subject of an earlier call; on a first
        // call it stays null and the check below throws.
        if (service != null) {
            this.latestIssuesSubject = this.getStore().getOrCreateState(new Pair<>(service, id));
        }
        // Clearing first stops the event handlers bound to the previous id before new ones for
        // this id are added.
        this.publicationDisposables.clear();
        this.publicationDisposables.add(EventBus.instance
            .listen(CatalogItemsEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CalendarConsumer(this, id, 1)));
        this.publicationDisposables.add(EventBus.instance
            .listen(OrderHelper.OrderChangedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CallbackDispatcher(this, 4)));
        this.publicationDisposables.add(EventBus.instance
            .listen(ServicePair.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SwitchingConsumer(this, id, 3)));
        this.publicationDisposables.add(EventBus.instance
            .listen(ServiceFlag.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ServiceEventConsumer(this, id, 5)));
        this.publicationDisposables.add(EventBus.instance
            .listen(AccountEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ReloadConsumer(this, id, 2)));
        this.publicationDisposables.add(this.bundleRepository.newspapersState.subscribe(new ResultConsumer(this, 6)));

        BehaviorSubject<Resource<List<Publication>>> source = this.latestIssuesSubject;
        // Kotlin lateinit check: throws UninitializedPropertyAccessException when no service has
        // ever been found.
        if (source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("latestIssuesSubject");
        }
        this.publicationDisposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackHandler(this, 9)));

        PublicationLoadAction loadAction = new PublicationLoadAction(this, 0);
        // The load action runs on the computation scheduler and its completion is observed on the
        // main thread. Its observer goes into disposables, so it survives later loadPublication
        // calls until onCleared.
        Completable loading = new CompletableFromAction(loadAction).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        CallbackCompletableObserver loadingObserver = new CallbackCompletableObserver(new BackClickListener(this, id));
        loading.subscribe(loadingObserver);
        this.disposables.add(loadingObserver);

        if (AppContainer.getInstance().getAppConfiguration().mediaStoreConfig.enabled) {
            this.publicationDisposables.add(
                AppContainer.getInstance().getMediaStore().observe(favoriteListener));
        }

        // prepareRequest has to run before updateFavoriteStatus, which reads the pendingRequest it
        // builds.
        this.prepareRequest(id);
        this.updateFavoriteStatus();
        Ref.ObjectRef<Service> serviceRef = new Ref.ObjectRef<>();
        // The service found now is held in a Ref and handed to the new observer together with the
        // id.
        serviceRef.element = this.findServiceOrDefault();
        // Removing the previous observer keeps a single observeForever observer on currentService
        // across calls.
        ServicePreferenceObserver previousObserver = this.observer;
        if (previousObserver != null) {
            this.currentService.removeObserver(previousObserver);
        }
        ServicePreferenceObserver newObserver = this.observer = new ServicePreferenceObserver(serviceRef, id, this);
        this.currentService.observeForever(newObserver);
    }

    public final boolean canReadFreely() {
        // Returns true only when every check finds no access: no skipAccessCheck, not busy, a
        // non-free issue, no subscription prompt, no premium with a positive quota, no bundle or
        // newspaper coverage, no restriction and an empty access code. Worked example: with
        // pendingRequest null, no loaded bundles or newspapers and an empty access code, every
        // check fails and it returns true.
        OrderHelper.OrderState request = this.pendingRequest;
        SubscriptionState subscription = request == null ? null : request.edition;
        boolean skipAccessCheck = this.appConfiguration.publicationsConfig.skipAccessCheck;
        Publication issue = this.currentIssue.getValue();
        boolean freeAccess = issue != null && issue.freeAccess;
        boolean showPrompt = subscription != null && subscription.shouldShowPrompt();
        boolean premium = subscription != null && subscription.isPremium && subscription.quota > 0;

        // Original cid first, then the current one
        List<String> words = new ArrayList<>();
        String cid = this.currentIssueId;
        if (cid != null) {
            words.add(cid);
        }
        Publication current = this.currentIssue.getValue();
        if (current != null && current.hasDifferentOriginal()) {
            String originalCid = current.originalCid;
            if (originalCid != null) {
                // Inserted at index 0, so with both ids present the list is [originalCid,
                // currentIssueId]; with currentIssueId null it holds only the original.
                words.add(0, originalCid);
            }
        }

        Ref.BooleanRef inBundle = new Ref.BooleanRef();
        if (subscription != null) {
            Iterable<CacheEntry> entries = (Iterable) subscription.items;
            if (entries != null) {
                for (CacheEntry entry : entries) {
                    // Once an entry matches, the remaining entries are skipped, so the first match
                    // sticks; until then each entry's result overwrites the previous false.
                    if (inBundle.element) {
                        continue;
                    }
                    Resource<List<Bundle>> bundlesResource = this.bundleRepository.bundlesState.getValue();
                    boolean matches;
                    List<Bundle> bundles;
                    if (bundlesResource != null && (bundles = bundlesResource.getData()) != null) {
                        List<Bundle> matching = new ArrayList<>();
                        for (Bundle bundle : bundles) {
                            // Only bundles whose id equals the entry's token are checked against
                            // the ids.
                            if (Intrinsics.areEqual(bundle.id, entry.token)) {
                                matching.add(bundle);
                            }
                        }
                        matches = FeaturedRepository.includesAny(matching, words, true);
                    } else {
                        // Without bundle data yet, no entry can match.
                        matches = false;
                    }
                    inBundle.element = matches;
                }
            }
        }

        BundleCatalogLoader repository = this.bundleRepository;
        Resource<List<NewspaperItem>> newspapersResource = (Resource) repository.newspapersState.getValue();
        List<NewspaperItem> newspaperList;
        boolean hasAccess;
        if (newspapersResource != null && (newspaperList = newspapersResource.getData()) != null) {
            // Access is looked up in the loaded newspaper list together with the bundle data; with
            // no newspaper data it counts as no access.
            hasAccess = NewspaperAccess.hasAccess(newspaperList, words, true, (List) ResourceUtils.dataOf(repository.bundlesState.getValue()));
        } else {
            hasAccess = false;
        }

        boolean covered;
        if (!hasAccess) {
            // Only when the newspaper lookup finds nothing are the cached bundles and the
            // per-entry bundle match consulted.
            Resource<List<Bundle>> cachedResource = this.bundleRepository.cachedBundles.getValue();
            List<Bundle> cached;
            boolean cachedMatch;
            if (cachedResource != null && (cached = cachedResource.getData()) != null) {
                cachedMatch = FeaturedRepository.includesAny(cached, words, true);
            } else {
                cachedMatch = false;
            }
            covered = cachedMatch || inBundle.element;
        } else {
            covered = true;
        }

        boolean restricted = subscription != null && subscription.isRestricted;
        boolean hasAccessCode = this.appConfiguration.publicationsConfig.accessCode.length() > 0;
        // These three return false before the remaining flags are consulted, although all of them
        // were already computed above.
        if (skipAccessCheck
            || this.busy
            || freeAccess) { return false;}
        return !showPrompt && !premium && !covered && !restricted && !hasAccessCode;
    }

    public final Single<List<HubItem.Newspaper>> loadNewspapers(Publication parent, ListMode mode) {
        // In hub mode neither supplements nor regional editions are listed
        if (this.hubEnabled) {
            return Single.just(CollectionsKt.emptyList());
        }
        // Starts from an all-items filter and narrows it below to the supplements or regional
        // editions of parent.
        NewspaperFilter filter = FilterFactory.createAllFilter();
        boolean regional;
        switch (mode) {
            case SUPPLEMENTS:
                filter.supplementsOf = parent;
                regional = false;
                break;
            case REGIONAL_EDITIONS:
                filter.regionalEditionsOf = parent;
                regional = true;
                break;
            default:
                // Reached only for a value outside the enum; a null mode already throws at the
                // switch.
                throw new NoWhenBranchMatchedException();
        }
        // The filter gets a service only when parent names one that the service manager resolves;
        // otherwise the filter's own service stays.
        if (parent.getServiceName() != null) {
            Service service = AppContainer.getInstance().getServiceManager().getService(parent.getServiceName());
            if (service != null) {
                filter.setService(service);
            }
        }
        filter.loadAll = true;
        // Sorts by catalog order when configured, otherwise by rate.
        filter.setSort(this.appConfiguration.catalog.sortByOrder ? NewspaperFilter.Sort.Order : NewspaperFilter.Sort.Rate);
        Single found = AppContainer.getInstance().getNewspaperProvider().getNewspapers(filter);
        // Results are mapped to hub items and then tagged with the regional flag. A failure
        // anywhere in the chain is replaced by the value ParsingMapper.ERROR_MAPPER returns, so
        // the Single does not end in an error.
        SingleMap items = new SingleMap<>(found, new NewspaperItemsMapper(this, 3));
        SingleMap flagged = new SingleMap<>(items, new RegionalFlagMapper(regional));
        return new SingleOnErrorReturn<>(flagged, ParsingMapper.ERROR_MAPPER, null);
    }

    public final void loadSafely(Function0<Unit> onError) {
        try {
            // Clearing first leaves only this call's combined subscription alive in
            // searchDisposables.
            this.searchDisposables.clear();
            Ref.ObjectRef<Function0<Unit>> callback = new Ref.ObjectRef<>();
            callback.element = onError;
            // The refresh starts before the subscription; combineLatest emits only after
            // newspapersState and cachedBundles have each emitted at least once.
            this.bundleRepository.refresh();
            BundleCatalogLoader repository = this.bundleRepository;
            Observable newspapersSource = repository.newspapersState;
            Observable bundlesSource = repository.cachedBundles;

            this.searchDisposables.add(
                Observable.combineLatest(newspapersSource, bundlesSource, BundleStatesCombiner.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RefreshConsumer(callback, 6)));
        } catch (Exception e) {
            // Only exceptions thrown while setting up reach this block; they are logged and
            // onError is invoked once.
            Timber.Forest.d(e);
            onError.invoke();
        }
    }

    public final void searchIssues(String query) {
        Single found = this.searchService.search(query);
        Single mastheads = ViewHelpers.getMastheads(this.findServiceOrDefault(), query);
        SingleMap mapped = new SingleMap<>(mastheads, MastheadResponseMapper.INSTANCE);
        // A failed masthead lookup is replaced by MastheadMapper.emptyMapper's value, so the zip
        // can still complete. A failed search is not replaced, so the zip fails and
        // FavoriteFilterCallback receives the error.
        Single combined = Single.zip(found, new SingleOnErrorReturn<>(mapped, MastheadMapper.emptyMapper, null), SearchResultCombiner.INSTANCE);
        BiConsumerSingleObserver searchObserver = new BiConsumerSingleObserver<>(new FavoriteFilterCallback(this, query));
        combined.subscribe(searchObserver);
        // Each call adds its own observer, so earlier searches keep running until they finish or
        // onCleared disposes them.
        this.disposables.add(searchObserver);
    }

    public final void onIssuesLoaded(Resource<List<Publication>> resource) {
        // Loading and error resources, and empty successes, leave currentIssueId unchanged.
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;

            if (!((Collection) success.data).isEmpty()) {
                String cid = ((Publication) CollectionsKt.first((List) success.data)).cid;
                // The first issue's cid replaces currentIssueId even when it is null;
                // loadPublication runs only for a non-null one.
                this.currentIssueId = cid;
                if (cid != null) {
                    this.loadPublication(cid);
                }
            }
        }
    }

    public final void loadLatestIssues() {
        String cid = this.currentIssueId;
        if (cid != null) {
            this.loadPublication(cid);
        }

        // Reached only when no id was known, since cid is a local copy; the default service's
        // latest issue dates are then requested with onlyLatest set.
        if (cid == null) {
            Service service = ServiceLocator.getDefaultService();
            if (service != null) {
                NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
                filter.setSort(NewspaperFilter.Sort.Date);
                filter.setService(service);
                // Passes the filter's current period back through its setter.
                filter.setPeriod(filter.period);
                filter.serviceName = service.getName();
                filter.onlyLatest = true;
                // A non-null result returned directly by the cache is handled at once through
                // onIssuesLoaded.
                Resource<List<Publication>> loaded = new NewspaperCache().load(filter, new SearchResultObserver(this));
                if (loaded != null) {
                    this.onIssuesLoaded(loaded);
                }
            }
        }
    }

    public final void refreshDownloads(boolean initializeIfEmpty) {
        // With initializeIfEmpty, the subscription for the pending request's code is updated and
        // the retry button is shown only on success; a null error message is posted as an empty
        // string. Without a pending request nothing happens.
        if (initializeIfEmpty) {
            OrderHelper.OrderState request = this.pendingRequest;
            if (request != null) {

                SubscriptionManager.updateSubscription(request.code, false, true, true, request.service, new SubscriptionManager.Callback() {
                    @Override
                    public void onSuccess() {
                        isRetryVisible.setValue(true);
                    }

                    @Override
                    public void onError(String message) {
                        errorMessage.setValue(message == null ? "" : message);
                    }
                });
            }
        } else {
            // Without initializeIfEmpty the retry button is shown at once.
            this.isRetryVisible.setValue(true);
        }

    }

    public final void updateFavoriteStatus() {
        OrderHelper.OrderState request = this.pendingRequest;
        // With no pending request isFavorite keeps its earlier value.
        if (request != null) {
            this.isFavorite.setValue(request.purchased);
        }

    }

    public final void observeProfile() {
        CompositeDisposable profileDisposables = this.disposables;

        Service service = this.currentService.getValue();
        // Uses the selected service, or the preferred or default one when none is selected.
        io.reactivex.Maybe source = SubscriptionApi.createSubscriptionSource(service == null ? this.findServiceOrDefault() : service);
        // Only a success reaches TaskCallbackHandler; errors and an empty completion go to the
        // empty consumer and empty action.
        io.reactivex.internal.operators.maybe.MaybeCallbackObserver profileObserver = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(new TaskCallbackHandler(this, 3), io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        source.subscribe(profileObserver);
        profileDisposables.add(profileObserver);
    }

    public final LatestIssuesRepository getStore() {
        // The first call runs the lazyStore initialiser; later calls return the same store.
        return (LatestIssuesRepository) this.lazyStore.getValue();
    }
}
