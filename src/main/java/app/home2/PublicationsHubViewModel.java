/*
 * Drives the publications hub screen: rebuildHub walks the sections of one PubHubConfiguration,
 * chosen from the oem flags and needsCategoryReload, turns each section into HubItemView rows from
 * caches and loaders, and publishes the list to resultState, which getSections exposes as
 * LiveData. Each asynchronous source is handed a callback, and the callbacks defined in this class
 * call rebuildHub again. The hub is therefore rebuilt from scratch each time one more piece of
 * data arrives, and each walk stops at the first section still waiting. loadCategories fills the
 * filter lists and category state on the calling thread and posts them to uiEventLiveData.
 * processFilterArgs parses deep-link arguments in an IO coroutine and sends HubEvent navigation
 * through an unlimited channel that the screen reads as a flow. loadCatalog runs these steps in
 * order, and onCleared cancels pending work and resets the loaders this view model owns.
 */
package app.home2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResponseMapper;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ParseFunction;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.newspaperview.ErrorConsumer;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.Mode;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import app.ads2.AdsRepository;
import app.catalog.BrazeCardsManager;
import app.catalog.CompositeHandler;
import app.catalog.FeaturedContentConsumer;
import app.catalog.FeaturedViewModel;
import app.catalog.LatestIssuesRepository;
import app.catalog.NewspaperCache;
import app.catalog.PublicationsLoader;
import app.context.ContextHolder;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.SelectedPublications;
import app.core.ServiceProfile;
import app.deeplink.DeepLinkHandler;
import app.di2.AppContainer;
import app.filters.FilterButtonsBuilder;
import app.filters.FilterItem;
import app.filters.FilterRepository;
import app.library2.BooksRepository;
import app.tracking.AnalyticsService;
import app.ui2.BannerAction;

import callbacks.RefreshCompletedAction;
import app.ui.dialog.ResponseHandler;

import catalog.Category;
import catalog.CategoryFilter;
import catalog.Country;
import catalog.FilterFactory;
import catalog.ItemMapper;
import catalog.Publication;

import config.AppConfiguration;
import app.download3.ConsumerDispatcher;
import filter.menu.FilterMenuBase;
import accounts.EventHandler;
import callbacks.HotzoneController;
import messaging.ChannelSender;
import database.NewspaperProvider;

import app.content.DispatchFunction;
import app.article.media.JsonAdapters;
import app.content.MultiTaskCallable;
import events.ServiceIdentity;
import services.ServiceProfiles;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.squareup.moshi.JsonAdapter;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableMergeArray;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import timber.log.Timber;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.BufferOverflow;
import androidx.core.content.ContextCompat;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import io.reactivex.internal.functions.Functions;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public final class PublicationsHubViewModel extends ViewModel implements FilterDataProvider {
    public String query;
    /** The base URL of the current service's thumbnails (BooksAvailabilityRunnable stores it before the categories load). */
    public String lastQuery;
    /**
     * The last recommended row built by rebuildHub. It survives from one rebuild to the next, so
     * the old row keeps showing while the recommended cache reloads. It is set to null only when a
     * load succeeded with no newspapers.
     */
    public HubItemView.FeaturedPublications featuredPublications;
    /**
     * Chooses between the oem home and oem explorer configurations when both oem and oemExplorer
     * are enabled: true picks oem home. rebuildHub and processFilterArgs both read it, so it has
     * to be set through setHasFilterArgs before either runs.
     */
    public boolean needsCategoryReload;
    public boolean auxiliaryFlag;
    /** Set once the personalization step finished and the hub loads its filters for it. */
    public boolean isLoadingFilters;
    /** The hub's tracker of the session's prompts (the app's analytics). */
    public final AnalyticsService sessionSettings = AppContainer.getInstance().analytics;
    /**
     * Set to true in loadCategories when any service profile has hot spots enabled or the hot spot
     * manager reports one available. This class only ever sets it to true. Its value is passed to
     * the filter button builder.
     */
    public boolean hotSpotAvailable;
    /**
     * The injected configuration. rebuildHub reads only its ads setting from it, and
     * processFilterArgs reads its oem flags. Section selection in rebuildHub and loadCategories
     * reads the container's configuration instead.
     */
    public final AppConfiguration appConfig;
    /**
     * Feeds the Books section and is reloaded by loadCategories(true). The constructor makes it
     * the host of the FilterRepository instance, and onCleared clears it.
     */
    public final BooksRepository booksRepository;
    /**
     * Reads integers and strings for titles and counts. addPublications also uses its context to
     * look up string resources by name.
     */
    public final ResourceReader resourcesManager;
    /**
     * Only its context is used here, to check the location permission in addBanners.
     */
    public final ContextHolder permissionHelperWrapper;
    /**
     * Its cards flow is collected by loadHomeData to fill bannerItems.
     */
    public final BrazeCardsManager brazeRepository;
    public final DeepLinkHandler deepLinking;
    /**
     * Returned by both getState and getMenuState, so the screen and the filter menu observe the
     * same instance.
     */
    public final MutableLiveData<FilterMenuBase> hubStateLiveData;
    /**
     * Receives a FilterData from loadCategories through setValue, which LiveData allows only on
     * the main thread. getSearchResults and getFilterData both return this instance.
     */
    public final MutableLiveData<FilterDataProvider.FilterData> uiEventLiveData;
    /**
     * The unlimited channel behind sendEvent. A send never waits for a collector, so events queue
     * here until the screen collects eventBus.
     */
    public final Channel _eventBus;
    /**
     * receiveAsFlow hands each event to one collector only and consumes it, so an event is not
     * replayed to a collector that starts later.
     */
    public final Flow eventBus;
    /**
     * Taken from the container. processFilterArgs reads its cids to build the starting filter of
     * its chain and the single-selection fallback.
     */
    public final SelectedPublications selectedPublications;
    /**
     * Holds the category state. loadCategories stores a SuccessState when the catalog returns
     * categories, the Categories and CategoryButtons sections call load with a callback, and
     * onCleared resets it by hand.
     */
    public final PublicationsLoader categoriesState;
    /**
     * Publications cache keyed by NewspaperFilter. Its load starts or reuses a fetch and reports
     * through a callback, while getPublications reads its results map without loading anything.
     */
    public final NewspaperCache filteredPublicationsCache;
    /**
     * Featured documents and hot spot content. loadDocument, trackDocument and the HotSpot section
     * use it, and onCleared disposes its subscriptions and resets its state.
     */
    public final FeaturedViewModel featuredViewModel;
    public final AnalyticsService analyticsService;
    /**
     * Read once from the container's configuration at construction and passed to every
     * publications grid and section row this class builds.
     */
    public final boolean publicationDisplayFlag;
    public final PublishSubject<String> serviceSelection;
    /**
     * Created by NewspaperProviderInitializer on the first getNewspaperProvider call. Kotlin's
     * default lazy is synchronized, so the IO coroutine and the main thread cannot both run the
     * initializer.
     */
    public final Lazy lazyLibrary;
    /**
     * Holds the document fetches from loadDocument and the refresh from loadBanners. onCleared
     * clears it, which disposes work still in flight.
     */
    public final CompositeDisposable disposables;
    /**
     * Filter buttons state. It starts as a LoadingState and is replaced by a SuccessState only
     * when loadCategories builds a non-empty list. The CommonFilterButtons section reads it.
     */
    public Resource<List<FilterItem>> filtersState;
    /**
     * The hub rows. It starts as an EmptyState, and each rebuildHub run replaces it with a
     * success, empty or error resource.
     */
    public final MutableStateFlow resultState;
    public final MutableLiveData<Boolean> loadingLiveData;
    /**
     * Read by addBanners as the flag passed to the banner builder. A null value, the state before
     * anything is stored, counts as false.
     */
    public final MutableLiveData<Boolean> homescreenBannersLiveData;
    /**
     * Guards loadBanners: while it holds true, a new call returns at once.
     */
    public final MutableLiveData<Boolean> bannersLoadingLiveData;
    /**
     * Cleared and refilled by each loadCategories call. The same list object goes into every
     * FilterData posted, so a FilterData posted earlier sees the newer contents.
     */
    public final ArrayList loadedFilters;
    /**
     * Follows the same refill rule as loadedFilters and holds the provider's sub-filters.
     */
    public final ArrayList loadedSubFilters;
    /**
     * Latest issues per key, built with the latest-issues count from resources. addLatestIssues,
     * addOtherIssues and the LatestIssues section fetch through it, and onCleared empties it.
     */
    public final LatestIssuesRepository latestIssuesState;
    /**
     * Cards from loadHomeData. addBanners puts them ahead of the banners it builds. The list
     * starts empty.
     */
    public List<HubItem.BrazeBanner> bannerItems;
    public final boolean bannersEnabled;

    public PublicationsHubViewModel(AppConfiguration appConfig, BooksRepository booksRepository,
            ResourceReader resourcesManager, ContextHolder permissionHelperWrapper,
            BrazeCardsManager brazeRepository, DeepLinkHandler deepLinking) {
        super();
        // Each injected dependency is checked first, so a null argument fails here with the
        // parameter's name instead of later inside a load.
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(permissionHelperWrapper, "permissionHelperWrapper");
        Intrinsics.checkNotNullParameter(brazeRepository, "brazeRepository");
        Intrinsics.checkNotNullParameter(deepLinking, "deepLinking");
        this.appConfig = appConfig;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.permissionHelperWrapper = permissionHelperWrapper;
        this.brazeRepository = brazeRepository;
        this.deepLinking = deepLinking;
        hubStateLiveData = new MutableLiveData<>();
        uiEventLiveData = new MutableLiveData<>();
        // Uses UNLIMITED capacity with SUSPEND overflow. The buffer has no bound, so the overflow
        // policy never applies and each send completes at once.
        Channel channel = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
        _eventBus = (Channel) channel;
        eventBus = (Flow) FlowKt.receiveAsFlow(channel);
        // Taken from the container here rather than injected like the other dependencies.
        selectedPublications = AppContainer.getInstance().getSelectedPublications();
        this.categoriesState = new PublicationsLoader();
        filteredPublicationsCache = new NewspaperCache();
        featuredViewModel = new FeaturedViewModel();
        Objects.requireNonNull(AppContainer.getInstance());
        Objects.requireNonNull(AppContainer.getInstance());
        Objects.requireNonNull(AppContainer.getInstance());
        analyticsService = AppContainer.getInstance().analytics;
        publicationDisplayFlag = AppContainer.getInstance().getAppConfiguration().publications.displayFlag;
        serviceSelection = PublishSubject.create();
        lazyLibrary = (Lazy) LazyKt.lazy(NewspaperProviderInitializer.INSTANCE);
        disposables = new CompositeDisposable();
        filtersState = new Resource.LoadingState<>();
        resultState = (MutableStateFlow) StateFlowKt.MutableStateFlow(new Resource.EmptyState<>(null, 3));
        loadingLiveData = new MutableLiveData<>();
        homescreenBannersLiveData = new MutableLiveData<>();
        bannersLoadingLiveData = new MutableLiveData<>();
        loadedFilters = new ArrayList<>();
        loadedSubFilters = new ArrayList<>();
        // The publications_latest_issues_count integer is read once here, when the repository is
        // built.
        latestIssuesState = new LatestIssuesRepository(
                resourcesManager.getInteger(com.evsanor.kioskoymas.android.hc.R.integer.publications_latest_issues_count),
                2);
        bannerItems = EmptyList.INSTANCE;
        bannersEnabled = appConfig.bannerSettings.enabled && !appConfig.oemExplorer.enabled;
        // Makes the books repository the host of the FilterRepository instance that loadCategories
        // also uses for its button cache.
        FilterRepository.getInstance().host = booksRepository;
    }

    /**
     * Fetches one document through the current service of the featured view model and hands the
     * parsed result to a ConsumerDispatcher on the main thread. Without a service, nothing is
     * requested. The id is appended to the documents path, so id 42 ends the path in /42.
     */
    public static final void loadDocument(PublicationsHubViewModel viewModel, int documentId) {
        FeaturedViewModel featured = viewModel.featuredViewModel;
        Service service = featured.getCurrentService();
        Single request;
        if (service != null) {
            // Throws if the featured view model has no tracker, before any request is built.
            Objects.requireNonNull(featured.tracker);
            ApiRequest apiRequest = new ApiRequest(service,
                    "catalog/v1/documents/" + documentId);
            JsonAdapter adapter = JsonAdapters.INSTANCE.adapter(Document.class);
            // The response is parsed into a Document with the JSON adapter for that class.
            request = apiRequest.execute().map(new ParseFunction(adapter, 0));
        } else {
            request = null;
        }
        if (request != null) {
            // The subscription is added to disposables, so clearing them cancels a document fetch
            // still in flight.
            Disposable disposable = request.observeOn(AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.BiConsumer) new ConsumerDispatcher(viewModel, 3));
            viewModel.disposables.add(disposable);
        }
    }

    /**
     * Looks up the document with this id in FeaturedViewModel.documents, a static list shared by
     * all instances. It reports the first match to analytics with its title and the list index
     * parsed as an integer. A null list or no match reports nothing, and a non-numeric listIndex
     * throws NumberFormatException.
     */
    public static final void trackDocument(PublicationsHubViewModel viewModel, int documentId, String listIndex) {
        FeaturedViewModel featured = viewModel.featuredViewModel;
        DocumentIdPredicate predicate = new DocumentIdPredicate(documentId);
        Objects.requireNonNull(featured);
        Iterable documents = FeaturedViewModel.documents;
        ArrayList matches;
        if (documents != null) {
            matches = new ArrayList<>();
            // Every document is tested, even after a match; only the first match is used.
            for (Object item : documents) {
                if ((Boolean) predicate.invoke(item)) {
                    matches.add(item);
                }
            }
        } else {
            matches = null;
        }
        if (matches != null) {
            Document document = (Document) CollectionsKt.firstOrNull(matches);
            if (document != null) {
                AppContainer.getInstance().analytics.trackDocument(Integer.parseInt(listIndex), document.getTitle());
            }
        }
    }

    /**
     * Runs addPublications for the current service only. With no current service, the services
     * list is null, so nothing is added and false comes back, which rebuildHub treats as not
     * loading.
     */
    public static boolean addServicePublications(PublicationsHubViewModel viewModel, List list, NewspaperFilter filter,
            Section section) {
        Service service = viewModel.getCurrentService();
        return viewModel.addPublications(list, filter, section, service != null ? CollectionsKt.listOf(service) : null);
    }

    @Override
    public final void onCleared() {
        // Disposing first stops pending document and refresh subscriptions from calling back into
        // this cleared view model.
        disposables.clear();
        filteredPublicationsCache.clearCache();
        latestIssuesState.clearAll();
        // The loader is reset by hand: dropping its callbacks keeps it from invoking rebuildHub on
        // this instance, and its state returns to a LoadingState with no pending refresh.
        PublicationsLoader loader = this.categoriesState;
        loader.callbacks.clear();
        loader.state = new Resource.LoadingState<>();
        loader.pendingRefresh = false;
        // The featured view model's subscriptions are disposed before its state is reset, so a
        // late response cannot write into the fresh state.
        FeaturedViewModel featured = this.featuredViewModel;
        featured.disposables.clear();
        featured.resetState();
        // homeDataJob and the processFilterArgs coroutine run in viewModelScope, which AndroidX
        // cancels when the view model is cleared, so they need no step here.
        booksRepository.clear();
    }

    /**
     * Adds one banner section as the fifth row of a hub list that has more than four rows. The
     * section starts with the cards in bannerItems and then appends what buildBannerList makes
     * from the location permission, the homescreen banner flag and whether any books exist. For
     * example, a list of six rows gets the section at index four, and its old rows four and five
     * move to five and six. A list of four rows gets nothing, cards included.
     */
    public final void addBanners(List<HubItemView<?>> list, BannerAction firstAction, BannerAction secondAction) {
        ContextHolder permissionHelper = this.permissionHelperWrapper;
        Objects.requireNonNull(permissionHelper);
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so this is true only when fine
        // location is granted.
        boolean locationGranted = ContextCompat.checkSelfPermission(permissionHelper.context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        Boolean homescreenBanners = homescreenBannersLiveData.getValue();
        boolean booleanValue = homescreenBanners == null ? Boolean.FALSE : homescreenBanners;
        ArrayList banners = new ArrayList<>();
        if (!bannerItems.isEmpty()) {
            banners.addAll(bannerItems);
        }
        // Banners are inserted after the fourth hub item only.
        if (4 < list.size()) {
            banners.addAll(HubItem.Companion.buildBannerList(locationGranted, booleanValue, booksRepository.hasBooks(),
                    firstAction, secondAction));
            if (!banners.isEmpty()) {
                // Nothing is inserted when both the cards and the built banners are empty.
                list.add(4, new HubItemView.BannerSection(banners));
            }
        }
    }

    /**
     * Adds a header and a row of publications for the filter, loaded from
     * filteredPublicationsCache for the given services. It returns true while the cache still
     * holds an EmptyState for the filter. The result means still loading, not rows added: a loaded
     * filter with no publications returns false and adds nothing. A null services list skips
     * everything and returns false.
     */
    public final boolean addPublications(List<HubItemView<?>> list, NewspaperFilter filter, Section section,
            List<Service> services) {
        Resource<List<Publication>> resource;
        if (services != null) {
            // The services are written into the filter the caller passed, before the cache uses
            // that filter as its key.
            filter.services = services;
            // Each completed load rebuilds the whole hub. This method then runs again and finds
            // the data in the cache.
            final class CombinedPublicationsCallback extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object value) {
                    Intrinsics.checkNotNullParameter((Resource) value, "it");
                    PublicationsHubViewModel.this.rebuildHub();
                    return Unit.INSTANCE;
                }

                public CombinedPublicationsCallback() {
                    super(1);
                }
            }
            resource = filteredPublicationsCache.load(filter, new CombinedPublicationsCallback());
            // The cache is read right after load, so a result that is already cached shows in this
            // same rebuild.
            List<HubItem.Newspaper> newspapers = getPublications(filter);
            if (!newspapers.isEmpty()) {
                if (section.getShow_title()) {
                    int columnCount = resourcesManager
                            .getInteger(com.evsanor.kioskoymas.android.hc.R.integer.publications_column_count);
                    // See all is offered only when the section allows it and there are at least
                    // two more newspapers than columns. With a column count of 3, it needs 5 or
                    // more newspapers.
                    boolean seeAll = section.getSeeAll() && newspapers.size() > columnCount + 1;
                    HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                    String filterTitle = filter.title;
                    String title_res_key = section.getTitle_res_key();
                    String title = section.getTitle();
                    // A resource key wins over the section title. A leading PR.Android. is dropped
                    // and the rest is looked up as a string resource in the app package, so the
                    // key PR.Android.top_picks is looked up as top_picks.
                    if (title_res_key != null && title_res_key.length() > 0) {
                        String resourceName = StringsKt.startsWith(title_res_key, "PR.Android.", false)
                                ? StringsKt.removePrefix(title_res_key, "PR.Android.")
                                : title_res_key;
                        ResourceReader reader = resourcesManager;
                        Objects.requireNonNull(reader);
                        int identifier = reader.context.getResources().getIdentifier(resourceName, "string",
                                reader.context.getPackageName());
                        // getIdentifier returns 0 for an unknown name. In that case the filter's
                        // own title is used, not the section title.
                        if (identifier != 0) {
                            title = resourcesManager.getString(identifier);
                        } else {
                            title = filterTitle;
                        }
                    } else if (title == null || title.length() == 0) {
                        title = filterTitle;
                    }
                    boolean isNew = section.getNew();
                    boolean standout = section.getStandout();
                    list.add(new HubItemView.PublicationsHeader(hubFilter, title, seeAll, isNew, standout));
                }
                // Grid mode gives a grid row; any other mode gives a horizontal section.
                if (section.getMode() == Mode.Grid) {
                    boolean displayFlag = this.publicationDisplayFlag;
                    list.add(new HubItemView.PublicationsGrid(newspapers, displayFlag, filter));
                } else {
                    boolean displayFlag = this.publicationDisplayFlag;
                    list.add(new HubItemView.PublicationsSection(newspapers, displayFlag, filter));
                }
            }
        } else {
            resource = null;
        }
        return resource instanceof Resource.EmptyState;
    }

    /**
     * Adds the latest issues of one publication cid under the given service. It returns true while
     * the repository still holds an EmptyState for that pair. Without a service, it adds nothing
     * and returns false. The rows use a fresh default filter that carries the cid in
     * latestIssuesCid and the first issue's title.
     */
    public final boolean addLatestIssues(List<HubItemView<?>> list, String cid, Section section, Service service) {
        if (service == null) {
            return false;
        }
        // Results are kept per service and cid pair, so the same cid under two services is fetched
        // and cached twice.
        Pair key = new Pair<>(service, cid);
        // The repository calls this when the issues arrive, and it rebuilds the whole hub, which
        // then finds the issues cached.
        final class CidIssuesCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Intrinsics.checkNotNullParameter((Resource) value, "it");
                PublicationsHubViewModel.this.rebuildHub();
                return Unit.INSTANCE;
            }

            public CidIssuesCallback() {
                super(1);
            }
        }
        Resource<List<Publication>> resource = latestIssuesState.fetchIssues(key, new CidIssuesCallback());
        List issues;
        // A missing resource, or one without data yet, is treated as no issues.
        if (resource == null || (issues = resource.getData()) == null) {
            issues = EmptyList.INSTANCE;
        }
        if (!issues.isEmpty()) {
            Publication first = (Publication) CollectionsKt.first(issues);
            NewspaperFilter filter = FilterFactory.createDefault();
            String title = first.title;
            if (title != null) {
                filter.title = title;
            }
            filter.latestIssuesCid = cid;
            // With see all, the header's see-all button shows only when there are two or more
            // issues; a single issue gets the header without it. Without see all, the header is
            // plain text with the first issue's title, or empty text when that title is null.
            if (section.getShow_title()) {
                boolean seeAll = section.getSeeAll();
                String emptyTitle = "";
                if (seeAll) {
                    String publicationTitle;
                    HubItemView.PublicationsHeader header;
                    header = new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter),
                            (publicationTitle = first.title) == null ? "" : publicationTitle, issues.size() != 1,
                            section.getNew(), section.getStandout());
                    list.add(header);
                } else {
                    String publicationTitle;
                    list.add(new HubItemView.TextHeader(
                            new HubItem.Text((publicationTitle = first.title) != null ? publicationTitle : emptyTitle)));
                }
            }
            ArrayList<HubItem.Newspaper> newspapers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(issues, 10));
            for (Publication publication : (List<Publication>) issues) {
                newspapers.add(new HubItem.Newspaper(publication, !section.getShow_title(), false, false, false, 28, null));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(newspapers, publicationDisplayFlag, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(newspapers, publicationDisplayFlag, filter));
            }
        }
        return resource instanceof Resource.EmptyState;
    }

    /**
     * Builds one row of issues for several publications at once. The row is keyed in
     * latestIssuesState by the service and the publications' cids joined with commas, and the
     * method returns true while that entry is still an EmptyState. For example, cids a, b and c
     * give the key pair of the service and a,b,c. The limit of -1 means the joined text is never
     * truncated.
     */
    public final boolean addOtherIssues(List<HubItemView<?>> list, List<? extends Publication> publications,
            Section section, Service service) {
        Pair key = new Pair<>(service,
                CollectionsKt.joinToString(publications, ",", "", "", -1, "...", PublicationCidSelector.INSTANCE));
        // As with the other local callbacks, the arrival of the issues triggers a full rebuild.
        final class OtherIssuesCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object value) {
                Intrinsics.checkNotNullParameter((Resource) value, "it");
                PublicationsHubViewModel.this.rebuildHub();
                return Unit.INSTANCE;
            }

            public OtherIssuesCallback() {
                super(1);
            }
        }
        Resource<List<Publication>> resource = latestIssuesState.fetchIssues(key, new OtherIssuesCallback());
        List issues;
        if (resource == null || (issues = resource.getData()) == null) {
            issues = EmptyList.INSTANCE;
        }
        if (!issues.isEmpty()) {
            NewspaperFilter filter = FilterFactory.createDefault();
            // The filter carries the cids of all the given publications in their order, not only
            // those that have issues.
            ArrayList<String> cids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(publications, 10));
            Iterator<? extends Publication> iterator = publications.iterator();
            while (iterator.hasNext()) {
                cids.add(iterator.next().cid);
            }
            filter.cids = cids;
            String title = section.getTitle();
            // A null section title falls back to the other_issues string; an empty title is kept
            // as it is.
            filter.title = title == null
                    ? resourcesManager.getString(com.evsanor.kioskoymas.android.hc.R.string.other_issues)
                    : title;
            if (section.getShow_title()) {
                // Unlike in addLatestIssues, the header's see-all flag comes straight from the
                // section.
                list.add(new HubItemView.PublicationsHeader(new HubItem.NewspaperFilter(filter), filter.title,
                        section.getSeeAll(), section.getNew(), section.getStandout()));
            }
            ArrayList<HubItem.Newspaper> newspapers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(issues, 10));
            for (Publication publication : (List<Publication>) issues) {
                newspapers.add(new HubItem.Newspaper(publication, !section.getShow_title(), false, false, false, 28, null));
            }
            if (section.getMode() == Mode.Grid) {
                list.add(new HubItemView.PublicationsGrid(newspapers, publicationDisplayFlag, filter));
            } else {
                list.add(new HubItemView.PublicationsSection(newspapers, publicationDisplayFlag, filter));
            }
        }
        return resource instanceof Resource.EmptyState;
    }

    /**
     * Maps the cached publications for this filter to hub items without starting a load. A filter
     * with no cached resource, or one whose resource has no data yet, gives an empty list. The
     * lookup goes through the filter's equality, so the filter must equal the one that was passed
     * to load.
     */
    public final List<HubItem.Newspaper> getPublications(NewspaperFilter filter) {
        Resource<List<Publication>> resource = filteredPublicationsCache.results.get(filter);
        List list;
        if (resource != null) {
            Iterable publications = (List<Publication>) resource.getData();
            if (publications != null) {
                int size = CollectionsKt.collectionSizeOrDefault(publications, 10);
                ArrayList newspapers = new ArrayList<>(size);
                list = newspapers;
                for (Publication publication : (Iterable<Publication>) publications) {
                    boolean displayFlag = this.publicationDisplayFlag;
                    newspapers.add(new HubItem.Newspaper(publication, false, displayFlag, displayFlag, false, 18, null));
                }
                return list;
            }
        }
        list = EmptyList.INSTANCE;
        return list;
    }

    /**
     * True only when the hot zone feature is on and its settings report a hot spot available; both
     * values come from the container's hot spot manager.
     */
    public final boolean isHotSpotEnabled() {
        HotzoneController hotSpotManager = AppContainer.getInstance().getHotSpotManager();
        return hotSpotManager.hotzoneEnabled && hotSpotManager.hotspotSettings.isAvailable();
    }

    /**
     * Loads categories, filter lists and filter buttons synchronously on the calling thread, then
     * posts the result to uiEventLiveData with setValue, so it must run on the main thread.
     * rebuildHub reads the category and filter states this leaves behind, which is why loadCatalog
     * runs it before loadSections. Passing true also reloads books, and the flag is forwarded to
     * the filter button builder.
     */
    public final void loadCategories(boolean reloadBooks) {
        Timber.Forest timber = Timber.Forest;
        timber.i("BOOK", "loadCategories");
        timber.i("PublicationsHubVM", "loadCategories 1");
        PublicationsLoader loader = this.categoriesState;
        // The loader's query follows the identity value of the loader's own service. With no
        // service, the loader keeps its previous query.
        if (loader.getService() != null) {
            loader.query = (String) ServiceIdentity.of(loader.getService()).getValue();
        }
        AppConfiguration configuration = AppContainer.getInstance().getAppConfiguration();
        boolean oemEnabled = configuration.oem.enabled;
        CidFilter noCidFilter = null;
        boolean allCids;
        // All categories, not only main ones, are loaded only when both oem flags are on and the
        // first oem explorer section's cid filter is All.
        if (oemEnabled && configuration.oemExplorer.enabled) {
            Section section = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_explorer().getItems());
            allCids = (section != null ? section.getCidFilter() : noCidFilter) instanceof CidFilter.All;
        } else {
            allCids = false;
        }
        NewspaperFilter categoriesFilter = FilterFactory.createDefault();
        // Both flags get the same value, the negation of allCids.
        categoriesFilter.onlyMainCategories = categoriesFilter.onlyMain = !allCids;
        List<Category> categories = AppContainer.getInstance().getCatalog().loadCategories(categoriesFilter, false, false);
        // An empty result leaves the loader's earlier state in place.
        if (!((ArrayList) categories).isEmpty()) {
            loader.state = new Resource.SuccessState<>(categories, false);
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 2");
        NewspaperFilter filter = FilterFactory.createDefault();
        Service service = getCurrentService();
        // Only an offline service is written into the filter; for any other service the default
        // filter is used as it is.
        if (service != null && service.offline) {
            filter.setService(service);
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 3");
        loadedFilters.clear();
        // Both lists are refilled from the newspaper provider for the same filter. The first call
        // here may create the provider.
        loadedFilters.addAll(getNewspaperProvider().getFilters(filter));
        loadedSubFilters.clear();
        loadedSubFilters.addAll(getNewspaperProvider().getSubFilters(filter));
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 4");
        // Each service without a cached profile gets one loaded through ServiceProfiles; a profile
        // still missing after that is skipped.
        for (Service linkedService : (ArrayList<Service>) (ArrayList) AppContainer.getInstance().getServiceManager()
                .getAllServices()) {
            ServiceProfile profile = linkedService.profile;
            if (profile == null) {
                profile = ServiceProfiles.load(linkedService);
            }
            if (profile != null && profile.hotSpotEnabled) {
                this.hotSpotAvailable = true;
            }
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 5");
        if (isHotSpotEnabled()) {
            this.hotSpotAvailable = true;
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 6");
        FilterRepository repository = FilterRepository.getInstance();
        boolean hotSpots = this.hotSpotAvailable;
        ArrayList filterItems;
        // The repository's cache is read and written under its own lock, so concurrent callers
        // build a missing entry one at a time.
        synchronized (repository.filterCache) {
            List items = repository.filterCache.get(filter);
            // The cache key is only the filter, so a non-empty list built earlier is reused even
            // if hotSpotAvailable or reloadBooks differ now. A missing or empty entry is rebuilt.
            if (items == null || items.isEmpty()) {
                items = FilterButtonsBuilder.buildFilters(hotSpots, filter, repository.resolver, reloadBooks);
                try {
                    repository.filterCache.put(filter, items);
                } catch (IllegalStateException e) {
                    Timber.e(e);
                    repository.filterCache.remove(filter);
                }
            }
            // The copy keeps later changes to the cached list out of the posted FilterData and
            // filtersState.
            filterItems = new ArrayList<>(items);
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 7");
        // An empty button list leaves the previous filtersState, so the CommonFilterButtons
        // section keeps whatever it had.
        if (!filterItems.isEmpty()) {
            filtersState = new Resource.SuccessState<>(filterItems, false);
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 8");
        List<Category> loadedCategories = this.categoriesState.state.getData();
        // Categories come from the loader, or an empty list when it has none yet.
        List categoryList = loadedCategories == null ? EmptyList.INSTANCE : loadedCategories;
        uiEventLiveData.setValue(new FilterDataProvider.FilterData(categoryList, loadedFilters, loadedSubFilters, filterItems));
        timber.i("PublicationsHubVM", "loadCategories 9");
        // Books are reloaded last, after the FilterData has been posted.
        if (reloadBooks) {
            booksRepository.reload();
        }
        timber.tag("PublicationsHubVM");
        timber.i("loadCategories 10");
    }

    /**
     * Refreshes the selected publications and runs a refresh action in parallel on IO, then runs
     * RefreshCompletedAction once both finish. bannersLoadingLiveData is set to true first, so a
     * second call made while it holds true does nothing.
     */
    public final void loadBanners() {
        Object loading = bannersLoadingLiveData.getValue();
        Boolean isTrue = Boolean.TRUE;
        // The LiveData can be null before the first set; only a stored true blocks the call.
        if (Intrinsics.areEqual(loading, isTrue)) {
            return;
        }
        bannersLoadingLiveData.setValue(isTrue);
        CompositeDisposable compositeDisposable = disposables;
        // refresh(false) is called right here on the calling thread while the chain is built; only
        // the subscription of the chain, including the per-item DispatchFunction work, moves to
        // IO.
        Completable refresh = Completable.fromObservable(Observable.fromIterable(AppContainer.getInstance().getSelectedPublications().refresh(false))
                .flatMap(new DispatchFunction(this, 1)));
        RefreshAction action = RefreshAction.INSTANCE;
        CompletableSource[] sources = {refresh, new CompletableFromAction(action)};
        Completable merged = new CompletableMergeArray(sources).subscribeOn(Schedulers.io());
        // Every error is turned into completion, so the completion action runs even when a refresh
        // fails.
        Completable completable = new CompletableOnErrorComplete(merged, Functions.alwaysTrue());
        RefreshCompletedAction onComplete = new RefreshCompletedAction(this, 1);
        // No observeOn is applied, so this chain does not move the completion action to the main
        // thread.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete);
        completable.subscribe(observer);
        // The observer is added to disposables, so clearing them cancels a refresh still running.
        compositeDisposable.add(observer);
    }

    /**
     * Reads deep-link arguments from the Bundle in a coroutine on the IO dispatcher, turns them
     * into NewspaperFilter steps, and sends one HubEvent per accepted step. Each key is removed
     * from the Bundle once read, so a later call with the same Bundle finds nothing to repeat. Any
     * exception in the body is logged and ends processing, and events already sent stay sent.
     */
    public final void processFilterArgs(Bundle args, String magazinesTitle, String newspapersTitle) {
        Intrinsics.checkNotNullParameter(args, "args");
        @DebugMetadata(c = "com.evsanor.pressreader.android.publications.vm.PublicationsHubViewModel$processFilterArgs$1", f = "PublicationsHubViewModel.kt", l = {}, m = "invokeSuspend")
        final class ProcessFilterArgsJob extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                try {
                    PubHubConfiguration configuration;
                    // Uses the same configuration choice as rebuildHub: oem explorer when both oem
                    // flags are on and needsCategoryReload is false, oem home when oem is on and
                    // either explorer is off or needsCategoryReload is true, and the default
                    // otherwise. Here the oem flags come from the injected appConfig.
                    if (accessAppConfig(PublicationsHubViewModel.this).getOem().isEnabled()
                            && accessAppConfig(PublicationsHubViewModel.this).getOemExplorer().isEnabled()
                            && !accessNeedsCategoryReload(PublicationsHubViewModel.this)) {
                        configuration = PubHubConfiguration.Companion.getOem_explorer();
                    } else if (accessAppConfig(PublicationsHubViewModel.this).getOem().isEnabled()
                            && (!accessAppConfig(PublicationsHubViewModel.this).getOemExplorer().isEnabled()
                                    || accessNeedsCategoryReload(PublicationsHubViewModel.this))) {
                        configuration = PubHubConfiguration.Companion.getOem_home();
                    } else {
                        configuration = PubHubConfiguration.Companion.getDefault();
                    }
                    Bundle issueCidArgs = args;
                    // The expected type is fixed to String, so of the branches below only the
                    // getString branch can run. The same pattern repeats for each key, with
                    // Parcelable for filter and a string array for sequence.
                    KClass issueCidType = Reflection.getOrCreateKotlinClass(String.class);
                    Class<Integer> intClass = int.class;
                    Object issueCidValue;
                    if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(intClass))) {
                        issueCidValue = Boxing.boxInt(issueCidArgs.getInt("issue_cid"));
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(long.class))) {
                        issueCidValue = Boxing.boxLong(issueCidArgs.getLong("issue_cid"));
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(float.class))) {
                        issueCidValue = Boxing.boxFloat(issueCidArgs.getFloat("issue_cid"));
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(double.class))) {
                        issueCidValue = Boxing.boxDouble(issueCidArgs.getDouble("issue_cid"));
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(String.class))) {
                        issueCidValue = issueCidArgs.getString("issue_cid");
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        issueCidValue = Boxing.boxBoolean(issueCidArgs.getBoolean("issue_cid"));
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        issueCidValue = issueCidArgs.getParcelable("issue_cid");
                    } else if (Intrinsics.areEqual(issueCidType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        issueCidValue = issueCidArgs.getStringArray("issue_cid");
                    } else {
                        issueCidValue = issueCidArgs.get("issue_cid");
                    }
                    // The key is removed only when a value was found, so a missing key leaves the
                    // Bundle unchanged.
                    if (issueCidValue != null) {
                        issueCidArgs.remove("issue_cid");
                    }
                    String issueCid = (String) issueCidValue;
                    Bundle countryCodeArgs = args;
                    KClass countryCodeType = Reflection.getOrCreateKotlinClass(String.class);
                    Object countryCodeValue;
                    if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(intClass))) {
                        countryCodeValue = Boxing.boxInt(countryCodeArgs.getInt("countrycode"));
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(long.class))) {
                        countryCodeValue = Boxing.boxLong(countryCodeArgs.getLong("countrycode"));
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(float.class))) {
                        countryCodeValue = Boxing.boxFloat(countryCodeArgs.getFloat("countrycode"));
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(double.class))) {
                        countryCodeValue = Boxing.boxDouble(countryCodeArgs.getDouble("countrycode"));
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(String.class))) {
                        countryCodeValue = countryCodeArgs.getString("countrycode");
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        countryCodeValue = Boxing.boxBoolean(countryCodeArgs.getBoolean("countrycode"));
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        countryCodeValue = countryCodeArgs.getParcelable("countrycode");
                    } else if (Intrinsics.areEqual(countryCodeType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        countryCodeValue = countryCodeArgs.getStringArray("countrycode");
                    } else {
                        countryCodeValue = countryCodeArgs.get("countrycode");
                    }
                    if (countryCodeValue != null) {
                        countryCodeArgs.remove("countrycode");
                    }
                    String countryCode = (String) countryCodeValue;
                    Bundle regionArgs = args;
                    KClass regionType = Reflection.getOrCreateKotlinClass(String.class);
                    Object regionValue;
                    if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(intClass))) {
                        regionValue = Boxing.boxInt(regionArgs.getInt("region"));
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(long.class))) {
                        regionValue = Boxing.boxLong(regionArgs.getLong("region"));
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(float.class))) {
                        regionValue = Boxing.boxFloat(regionArgs.getFloat("region"));
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(double.class))) {
                        regionValue = Boxing.boxDouble(regionArgs.getDouble("region"));
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(String.class))) {
                        regionValue = regionArgs.getString("region");
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        regionValue = Boxing.boxBoolean(regionArgs.getBoolean("region"));
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        regionValue = regionArgs.getParcelable("region");
                    } else if (Intrinsics.areEqual(regionType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        regionValue = regionArgs.getStringArray("region");
                    } else {
                        regionValue = regionArgs.get("region");
                    }
                    if (regionValue != null) {
                        regionArgs.remove("region");
                    }
                    String regionName = (String) regionValue;
                    Bundle languageCodeArgs = args;
                    KClass languageCodeType = Reflection.getOrCreateKotlinClass(String.class);
                    Object languageCodeValue;
                    if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(intClass))) {
                        languageCodeValue = Boxing.boxInt(languageCodeArgs.getInt("language_iso_code"));
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(long.class))) {
                        languageCodeValue = Boxing.boxLong(languageCodeArgs.getLong("language_iso_code"));
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(float.class))) {
                        languageCodeValue = Boxing.boxFloat(languageCodeArgs.getFloat("language_iso_code"));
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(double.class))) {
                        languageCodeValue = Boxing.boxDouble(languageCodeArgs.getDouble("language_iso_code"));
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(String.class))) {
                        languageCodeValue = languageCodeArgs.getString("language_iso_code");
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        languageCodeValue = Boxing.boxBoolean(languageCodeArgs.getBoolean("language_iso_code"));
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        languageCodeValue = languageCodeArgs.getParcelable("language_iso_code");
                    } else if (Intrinsics.areEqual(languageCodeType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        languageCodeValue = languageCodeArgs.getStringArray("language_iso_code");
                    } else {
                        languageCodeValue = languageCodeArgs.get("language_iso_code");
                    }
                    if (languageCodeValue != null) {
                        languageCodeArgs.remove("language_iso_code");
                    }
                    String languageCode = (String) languageCodeValue;
                    Bundle categoryArgs = args;
                    KClass categoryType = Reflection.getOrCreateKotlinClass(String.class);
                    Object categoryValue;
                    if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(intClass))) {
                        categoryValue = Boxing.boxInt(categoryArgs.getInt("category"));
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(long.class))) {
                        categoryValue = Boxing.boxLong(categoryArgs.getLong("category"));
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(float.class))) {
                        categoryValue = Boxing.boxFloat(categoryArgs.getFloat("category"));
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(double.class))) {
                        categoryValue = Boxing.boxDouble(categoryArgs.getDouble("category"));
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(String.class))) {
                        categoryValue = categoryArgs.getString("category");
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        categoryValue = Boxing.boxBoolean(categoryArgs.getBoolean("category"));
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        categoryValue = categoryArgs.getParcelable("category");
                    } else if (Intrinsics.areEqual(categoryType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        categoryValue = categoryArgs.getStringArray("category");
                    } else {
                        categoryValue = categoryArgs.get("category");
                    }
                    if (categoryValue != null) {
                        categoryArgs.remove("category");
                    }
                    String categoryName = (String) categoryValue;
                    Bundle publicationTypeArgs = args;
                    KClass publicationTypeType = Reflection.getOrCreateKotlinClass(String.class);
                    Object publicationTypeValue;
                    if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(intClass))) {
                        publicationTypeValue = Boxing.boxInt(publicationTypeArgs.getInt("publication_type"));
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(long.class))) {
                        publicationTypeValue = Boxing.boxLong(publicationTypeArgs.getLong("publication_type"));
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(float.class))) {
                        publicationTypeValue = Boxing.boxFloat(publicationTypeArgs.getFloat("publication_type"));
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(double.class))) {
                        publicationTypeValue = Boxing.boxDouble(publicationTypeArgs.getDouble("publication_type"));
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(String.class))) {
                        publicationTypeValue = publicationTypeArgs.getString("publication_type");
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        publicationTypeValue = Boxing.boxBoolean(publicationTypeArgs.getBoolean("publication_type"));
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        publicationTypeValue = publicationTypeArgs.getParcelable("publication_type");
                    } else if (Intrinsics.areEqual(publicationTypeType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        publicationTypeValue = publicationTypeArgs.getStringArray("publication_type");
                    } else {
                        publicationTypeValue = publicationTypeArgs.get("publication_type");
                    }
                    if (publicationTypeValue != null) {
                        publicationTypeArgs.remove("publication_type");
                    }
                    String publicationType = (String) publicationTypeValue;
                    Bundle searchTextArgs = args;
                    KClass searchTextType = Reflection.getOrCreateKotlinClass(String.class);
                    Object searchTextValue;
                    if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(intClass))) {
                        searchTextValue = Boxing.boxInt(searchTextArgs.getInt("search_text"));
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(long.class))) {
                        searchTextValue = Boxing.boxLong(searchTextArgs.getLong("search_text"));
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(float.class))) {
                        searchTextValue = Boxing.boxFloat(searchTextArgs.getFloat("search_text"));
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(double.class))) {
                        searchTextValue = Boxing.boxDouble(searchTextArgs.getDouble("search_text"));
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(String.class))) {
                        searchTextValue = searchTextArgs.getString("search_text");
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        searchTextValue = Boxing.boxBoolean(searchTextArgs.getBoolean("search_text"));
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        searchTextValue = searchTextArgs.getParcelable("search_text");
                    } else if (Intrinsics.areEqual(searchTextType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        searchTextValue = searchTextArgs.getStringArray("search_text");
                    } else {
                        searchTextValue = searchTextArgs.get("search_text");
                    }
                    if (searchTextValue != null) {
                        searchTextArgs.remove("search_text");
                    }
                    String searchText = (String) searchTextValue;
                    Bundle filterArgs = args;
                    // The filter key is read as a Parcelable and used only if it is a
                    // NewspaperFilter; any other Parcelable is ignored.
                    KClass filterType = Reflection.getOrCreateKotlinClass(Parcelable.class);
                    Object filterValue;
                    if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(intClass))) {
                        filterValue = Boxing.boxInt(filterArgs.getInt("filter"));
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(long.class))) {
                        filterValue = Boxing.boxLong(filterArgs.getLong("filter"));
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(float.class))) {
                        filterValue = Boxing.boxFloat(filterArgs.getFloat("filter"));
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(double.class))) {
                        filterValue = Boxing.boxDouble(filterArgs.getDouble("filter"));
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(String.class))) {
                        filterValue = filterArgs.getString("filter");
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        filterValue = Boxing.boxBoolean(filterArgs.getBoolean("filter"));
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        filterValue = filterArgs.getParcelable("filter");
                    } else if (Intrinsics.areEqual(filterType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        filterValue = filterArgs.getStringArray("filter");
                    } else {
                        filterValue = filterArgs.get("filter");
                    }
                    if (filterValue != null) {
                        filterArgs.remove("filter");
                    }
                    Parcelable parcelable = (Parcelable) filterValue;
                    NewspaperFilter argsFilter = parcelable instanceof NewspaperFilter ? (NewspaperFilter) parcelable : null;
                    Bundle sequenceArgs = args;
                    // The sequence key is read as a string array, and it sets the order in which
                    // the string keys are applied.
                    KClass sequenceType = Reflection.getOrCreateKotlinClass(String[].class);
                    Object sequenceValue;
                    if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(intClass))) {
                        sequenceValue = Boxing.boxInt(sequenceArgs.getInt("sequence"));
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(long.class))) {
                        sequenceValue = Boxing.boxLong(sequenceArgs.getLong("sequence"));
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(float.class))) {
                        sequenceValue = Boxing.boxFloat(sequenceArgs.getFloat("sequence"));
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(double.class))) {
                        sequenceValue = Boxing.boxDouble(sequenceArgs.getDouble("sequence"));
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(String.class))) {
                        sequenceValue = sequenceArgs.getString("sequence");
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        sequenceValue = Boxing.boxBoolean(sequenceArgs.getBoolean("sequence"));
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        sequenceValue = sequenceArgs.getParcelable("sequence");
                    } else if (Intrinsics.areEqual(sequenceType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        sequenceValue = sequenceArgs.getStringArray("sequence");
                    } else {
                        sequenceValue = sequenceArgs.get("sequence");
                    }
                    if (sequenceValue != null) {
                        sequenceArgs.remove("sequence");
                    }
                    String[] sequence = (String[]) sequenceValue;
                    Bundle documentIdArgs = args;
                    KClass documentIdType = Reflection.getOrCreateKotlinClass(String.class);
                    Object documentIdValue;
                    if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(intClass))) {
                        documentIdValue = Boxing.boxInt(documentIdArgs.getInt("document_id"));
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(long.class))) {
                        documentIdValue = Boxing.boxLong(documentIdArgs.getLong("document_id"));
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(float.class))) {
                        documentIdValue = Boxing.boxFloat(documentIdArgs.getFloat("document_id"));
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(double.class))) {
                        documentIdValue = Boxing.boxDouble(documentIdArgs.getDouble("document_id"));
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(String.class))) {
                        documentIdValue = documentIdArgs.getString("document_id");
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        documentIdValue = Boxing.boxBoolean(documentIdArgs.getBoolean("document_id"));
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                        documentIdValue = documentIdArgs.getParcelable("document_id");
                    } else if (Intrinsics.areEqual(documentIdType, Reflection.getOrCreateKotlinClass(String[].class))) {
                        documentIdValue = documentIdArgs.getStringArray("document_id");
                    } else {
                        documentIdValue = documentIdArgs.get("document_id");
                    }
                    if (documentIdValue != null) {
                        documentIdArgs.remove("document_id");
                    }
                    String documentId = (String) documentIdValue;
                    ArrayList filters = new ArrayList<>();
                    // When exactly one publication matches the user's selected cids, it is loaded
                    // here as a fallback to open directly if no filter is kept below.
                    List selectedCids = accessSelectedPublications(PublicationsHubViewModel.this).getCids();
                    List<Publication> total;
                    // countOf must report exactly one; with zero or several matching publications,
                    // total stays null.
                    if (!((ArrayList) selectedCids).isEmpty()
                            && accessNewspaperProvider(PublicationsHubViewModel.this).countOf(selectedCids) == 1) {
                        NewspaperFilter selectionFilter = FilterFactory.createDefault();
                        Section section = CollectionsKt.firstOrNull(configuration.getItems());
                        // onlyMain and onlyMainCategories are false only when the first section of
                        // the chosen configuration has the All cid filter.
                        selectionFilter.setOnlyMain(
                                !((section != null ? section.getCidFilter() : null) instanceof CidFilter.All));
                        Section firstSection = CollectionsKt.firstOrNull(configuration.getItems());
                        selectionFilter.setOnlyMainCategories(
                                !((firstSection != null ? firstSection.getCidFilter() : null) instanceof CidFilter.All));
                        selectionFilter.setSelectedCids(selectedCids);
                        total = accessNewspaperProvider(PublicationsHubViewModel.this).filter(selectionFilter);
                    } else {
                        total = null;
                    }
                    // A document id first triggers tracking, when a list index is also present,
                    // and then the document fetch. Both ids are parsed as integers, so text like
                    // abc throws NumberFormatException, and the catch below ends all further
                    // processing, including the filter chain.
                    if (documentId != null) {
                        Bundle listIndexArgs = args;
                        KClass listIndexType = Reflection.getOrCreateKotlinClass(String.class);
                        Object listIndexValue;
                        if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(intClass))) {
                            listIndexValue = Boxing.boxInt(listIndexArgs.getInt("list_index"));
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(long.class))) {
                            listIndexValue = Boxing.boxLong(listIndexArgs.getLong("list_index"));
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(float.class))) {
                            listIndexValue = Boxing.boxFloat(listIndexArgs.getFloat("list_index"));
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(double.class))) {
                            listIndexValue = Boxing.boxDouble(listIndexArgs.getDouble("list_index"));
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(String.class))) {
                            listIndexValue = listIndexArgs.getString("list_index");
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                            listIndexValue = Boxing.boxBoolean(listIndexArgs.getBoolean("list_index"));
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(Parcelable.class))) {
                            listIndexValue = listIndexArgs.getParcelable("list_index");
                        } else if (Intrinsics.areEqual(listIndexType, Reflection.getOrCreateKotlinClass(String[].class))) {
                            listIndexValue = listIndexArgs.getStringArray("list_index");
                        } else {
                            listIndexValue = listIndexArgs.get("list_index");
                        }
                        if (listIndexValue != null) {
                            listIndexArgs.remove("list_index");
                        }
                        String listIndex = (String) listIndexValue;
                        if (listIndex != null) {
                            trackDocument(PublicationsHubViewModel.this, Integer.parseInt(documentId), listIndex);
                        }
                        loadDocument(PublicationsHubViewModel.this, Integer.parseInt(documentId));
                    }
                    // The chain runs only if at least one of the seven string arguments is
                    // non-empty. Otherwise only the filter argument and the single-selection
                    // fallback apply.
                    if (!TextUtils.isEmpty(issueCid) || !TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(regionName)
                            || !TextUtils.isEmpty(languageCode) || !TextUtils.isEmpty(searchText)
                            || !TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(publicationType)) {
                        // Without a supplied sequence, the keys are applied in this fixed order. A
                        // supplied sequence may omit keys, repeat them or name unknown ones, and
                        // unknown keys never match.
                        if (sequence == null || sequence.length == 0) {
                            sequence = new String[]{"issue_cid", "countrycode", "region", "language_iso_code", "category",
                                    "publication_type", "search_text"};
                        }
                        // Each key in the sequence refines the filter built by the previous one.
                        Iterator iterator = ArrayIteratorKt.iterator(sequence);
                        while (true) {
                            Iterator arrayIterator = iterator;
                            if (!arrayIterator.hasNext()) {
                                break;
                            }
                            String key = (String) arrayIterator.next();
                            NewspaperFilter newFilter;
                            // Only kept steps count. The first step starts from a default filter
                            // limited to the selected cids and the default source, and every later
                            // step starts from a clone of the last kept filter, so a failed key
                            // leaves the chain where it was.
                            if (filters.isEmpty()) {
                                newFilter = FilterFactory.createDefault();
                                newFilter.setSelectedCids(selectedCids);
                                newFilter.setSource(NewspaperProvider.DEFAULT_SOURCE);
                            } else {
                                newFilter = ((NewspaperFilter) filters.get(filters.size() - 1)).clone();
                            }
                            boolean matched;
                            // The switch dispatches on the key's hashCode, and each case confirms
                            // the exact key with equals; any mismatch counts as no match.
                            switch (key.hashCode()) {
                                case -1631575699:
                                    if (!key.equals("publication_type") || TextUtils.isEmpty(publicationType)) {
                                        matched = false;
                                        break;
                                    }
                                    // Only magazines or newspapers match, in any letter case, and
                                    // the titles passed by the caller become the display name; any
                                    // other value leaves the step unmatched.
                                    if (StringsKt.equals(publicationType, "magazines", true)) {
                                        newFilter.setPublicationKind(Publication.PublicationKind.Magazine);
                                        newFilter.setDisplayName(magazinesTitle);
                                        newFilter.setKey("magazines");
                                    } else {
                                        if (!StringsKt.equals(publicationType, "newspapers", true)) {
                                            matched = false;
                                            break;
                                        }
                                        newFilter.setPublicationKind(Publication.PublicationKind.Newspaper);
                                        newFilter.setDisplayName(newspapersTitle);
                                        newFilter.setKey("newspapers");
                                    }
                                    matched = true;
                                    break;
                                case -1476113789:
                                    if (!key.equals("countrycode")) {
                                        matched = false;
                                        break;
                                    }
                                    // The code is trimmed of characters up to a space and
                                    // lower-cased with Locale.ROOT before the lookup, so " US " is
                                    // looked up as us.
                                    if (!TextUtils.isEmpty(countryCode)) {
                                        String normalizedCode;
                                        if (countryCode != null) {
                                            // Trims surrounding whitespace.
                                            int end = countryCode.length() - 1;
                                            int start = 0;
                                            int trimmingEnd = 0;
                                            // Tracing "  us ": the front scan stops at index 2,
                                            // the back scan moves end from 4 to 3, and the
                                            // increment after the loop turns end into the
                                            // exclusive bound 4, so the substring from 2 to 4 is
                                            // us.
                                            while (start <= end) {
                                                int isWhitespace;
                                                if (Intrinsics.compare(countryCode.charAt(trimmingEnd == 0 ? start : end), 32) <= 0) {
                                                    isWhitespace = 1;
                                                } else {
                                                    isWhitespace = 0;
                                                }
                                                if (trimmingEnd == 0) {
                                                    if (isWhitespace == 0) {
                                                        trimmingEnd = 1;
                                                        continue;
                                                    }
                                                    start++;
                                                } else {
                                                    if (isWhitespace == 0) {
                                                        break;
                                                    }
                                                    end--;
                                                }
                                            }
                                            end++;
                                            String trimmed = countryCode.subSequence(start, end).toString();
                                            if (trimmed != null) {
                                                normalizedCode = trimmed.toLowerCase(Locale.ROOT);
                                                Intrinsics.checkNotNullExpressionValue(normalizedCode, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                                            } else {
                                                normalizedCode = null;
                                            }
                                        } else {
                                            normalizedCode = null;
                                        }
                                        // An unknown code sets no country in this step.
                                        Country country = Country.fromCode(normalizedCode);
                                        if (country != null) {
                                            newFilter.setCountry(country);
                                            String name = country.getName();
                                            Intrinsics.checkNotNullExpressionValue(name, "name");
                                            newFilter.setDisplayName(name);
                                            // The key is country. followed by the country's code,
                                            // and the country's name becomes the display name.
                                            newFilter.setKey("country." + country.getCode());
                                        }
                                    }
                                    // The step counts as matched when the filter ends up with a
                                    // country.
                                    matched = newFilter.getCountry() != null;
                                    break;
                                case -934795532:
                                    {
                                        if (!key.equals("region")) {
                                            matched = false;
                                            break;
                                        }
                                        // Regions are read for the filter built so far in the
                                        // chain.
                                        List regions = accessNewspaperProvider(PublicationsHubViewModel.this)
                                                .getRegions(newFilter);
                                        ArrayList regionList = (ArrayList) regions;
                                        // When that gives exactly one region, the name is matched
                                        // instead against the regions returned for a filter
                                        // narrowed to that region.
                                        if (regionList.size() == 1) {
                                            NewspaperFilter regionFilter = newFilter.clone();
                                            regionFilter.setRegion((Category) regionList.get(0));
                                            regions = accessNewspaperProvider(PublicationsHubViewModel.this)
                                                    .getRegions(regionFilter);
                                        }
                                        // The first region whose name or code equals the argument,
                                        // ignoring case, is taken; its title becomes the display
                                        // name and region. plus its key becomes the key.
                                        for (Category candidate : (List<Category>) regions) {
                                            if (StringsKt.equals(regionName, candidate.getName(), true)
                                                    || StringsKt.equals(regionName, candidate.getCode(), true)) {
                                                newFilter.setRegion(candidate);
                                                newFilter.setDisplayName(candidate.getTitle());
                                                newFilter.setKey("region." + candidate.getKey());
                                                break;
                                            }
                                        }
                                        matched = newFilter.getRegion() != null;
                                        break;
                                    }
                                case -539238044:
                                    if (!key.equals("search_text")) {
                                        matched = false;
                                        break;
                                    }
                                    // Search text is set as given, without trimming, and an empty
                                    // value leaves the step unmatched.
                                    newFilter.setSearchText(searchText);
                                    matched = !TextUtils.isEmpty(newFilter.getSearchText());
                                    break;
                                case 50511102:
                                    if (!key.equals("category")) {
                                        matched = false;
                                        break;
                                    }
                                    if (!TextUtils.isEmpty(categoryName)) {
                                        // Categories come from a fresh default filter, not from
                                        // the chain. The first category whose name or code equals
                                        // the argument, ignoring case, is taken.
                                        for (Category candidate : (ArrayList<Category>) (ArrayList) accessNewspaperProvider(
                                                PublicationsHubViewModel.this).getCategories(FilterFactory.createDefault())) {
                                            if (!StringsKt.equals(categoryName, candidate.getName(), true)
                                                    && !StringsKt.equals(categoryName, candidate.getCode(), true)) {
                                                continue;
                                            }
                                            newFilter.setCategory(candidate);
                                            newFilter.setDisplayName(candidate.getTitle());
                                            newFilter.setKey("category." + candidate.getKey());
                                            break;
                                        }
                                    }
                                    matched = newFilter.getCategory() != null;
                                    break;
                                case 185091160:
                                    if (!key.equals("issue_cid")) {
                                        matched = false;
                                        break;
                                    }
                                    // The cid is set as given, without trimming.
                                    newFilter.setCid(issueCid);
                                    matched = !TextUtils.isEmpty(newFilter.getCid());
                                    break;
                                case 1487026798:
                                    if (!key.equals("language_iso_code")) {
                                        matched = false;
                                        break;
                                    }
                                    // Unlike the country code, the language code is only trimmed,
                                    // not lower-cased. It is wrapped in a new CategoryFilter whose
                                    // name becomes the display name and whose code follows
                                    // language. in the key.
                                    if (!TextUtils.isEmpty(languageCode)) {
                                        String trimmedCode;
                                        if (languageCode != null) {
                                            // Trims surrounding whitespace.
                                            int end = languageCode.length() - 1;
                                            int start = 0;
                                            int trimmingEnd = 0;
                                            while (start <= end) {
                                                int isWhitespace;
                                                if (Intrinsics.compare(languageCode.charAt(trimmingEnd == 0 ? start : end), 32) <= 0) {
                                                    isWhitespace = 1;
                                                } else {
                                                    isWhitespace = 0;
                                                }
                                                if (trimmingEnd == 0) {
                                                    if (isWhitespace == 0) {
                                                        trimmingEnd = 1;
                                                        continue;
                                                    }
                                                    start++;
                                                } else {
                                                    if (isWhitespace == 0) {
                                                        break;
                                                    }
                                                    end--;
                                                }
                                            }
                                            end++;
                                            trimmedCode = languageCode.subSequence(start, end).toString();
                                        } else {
                                            trimmedCode = null;
                                        }
                                        CategoryFilter language = new CategoryFilter("", trimmedCode);
                                        newFilter.setLanguage(language);
                                        String name = language.getName();
                                        Intrinsics.checkNotNullExpressionValue(name, "name");
                                        newFilter.setDisplayName(name);
                                        newFilter.setKey("language." + language.getCode());
                                    }
                                    matched = newFilter.getLanguage() != null;
                                    break;
                                default:
                                    matched = false;
                                    break;
                            }
                            // A matched step is kept only if the provider finds publications for
                            // it; otherwise the chain goes on from the last kept filter.
                            if (matched) {
                                Collection matchingPublications = accessNewspaperProvider(PublicationsHubViewModel.this)
                                        .filter(newFilter);
                                Intrinsics.checkNotNullExpressionValue(matchingPublications, "newspaperProvider.filter(newFilter)");
                                if (!matchingPublications.isEmpty()) {
                                    filters.add(newFilter);
                                }
                            }
                        }
                    }
                    // A NewspaperFilter argument replaces the whole chain and is kept only if it
                    // matches publications. If it matches none, no filter is left, and the
                    // single-selection fallback below is tried.
                    if (argsFilter != null) {
                        filters.clear();
                        Collection filteredList = accessNewspaperProvider(PublicationsHubViewModel.this).filter(argsFilter);
                        Intrinsics.checkNotNullExpressionValue(filteredList, "filteredList");
                        if (!filteredList.isEmpty()) {
                            filters.add(argsFilter);
                        }
                    }
                    // Every kept filter sends exactly one event, in chain order. For example, if a
                    // country step and then a category step are both kept, two FilterClicked
                    // events are sent, the second built from a clone of the first.
                    if (!filters.isEmpty()) {
                        for (NewspaperFilter resultFilter : (ArrayList<NewspaperFilter>) filters) {
                            String search = resultFilter.getSearchText();
                            // A filter with search text sends a search on a new default filter
                            // that holds only that text, leaving out the rest of the chain's
                            // narrowing.
                            if (!TextUtils.isEmpty(search)) {
                                NewspaperFilter searchFilter = FilterFactory.createDefault();
                                searchFilter.setSearchText(search);
                                accessSendEvent(PublicationsHubViewModel.this, new HubEvent.SearchClicked(searchFilter));
                                continue;
                            }
                            // A filter without a cid is opened as a list; one with a cid sends an
                            // OpenOrder event with that cid.
                            if (TextUtils.isEmpty(resultFilter.getCid())) {
                                accessSendEvent(PublicationsHubViewModel.this, new HubEvent.FilterClicked(resultFilter));
                                continue;
                            }
                            String cid = resultFilter.getCid();
                            if (cid != null) {
                                accessSendEvent(PublicationsHubViewModel.this, new HubEvent.OpenOrder(resultFilter, cid));
                            }
                        }
                    } else if (total != null && total.size() == 1) {
                        // With no kept filter and exactly one matching selected publication, its
                        // order is opened directly with its issue date. The filter passed here is
                        // either null or one that matched nothing.
                        PublicationsHubViewModel viewModel = PublicationsHubViewModel.this;
                        String cid = total.get(0).getCid();
                        Intrinsics.checkNotNullExpressionValue(cid, "total[0].cid");
                        Date issueDate = total.get(0).issueDate;
                        accessSendEvent(viewModel, new HubEvent.OpenOrder(argsFilter, cid, issueDate));
                    }
                } catch (Exception e) {
                    // Failures are logged under the view model's tag, and the coroutine then ends
                    // normally.
                    Timber.Forest timber = Timber.Forest;
                    timber.tag("PublicationsHubVM");
                    timber.e(e);
                }
                return Unit.INSTANCE;
            }

            public ProcessFilterArgsJob(Continuation<? super ProcessFilterArgsJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                // create ignores its value argument and builds a fresh job for the continuation.
                return (Continuation<Unit>) (Continuation) new ProcessFilterArgsJob((Continuation) continuation);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                // invoke runs the body at once and returns Unit, since the body never suspends.
                ProcessFilterArgsJob job = (ProcessFilterArgsJob) (Object) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
        }
        // Launched in viewModelScope on the IO dispatcher, so provider queries stay off the main
        // thread and the job is cancelled when the view model is cleared. The call does not wait
        // for the arguments to be read.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProcessFilterArgsJob(null));
    }

    /** The filter lists the hub screen refreshes its sections with (the screen's name for uiEventLiveData). */
    public final MutableLiveData<FilterDataProvider.FilterData> getSearchResults() {
        return uiEventLiveData;
    }

    /** Whether the hub is loading (the screen's pull-to-refresh spinner follows it). */
    public final MutableLiveData<Boolean> getSearchState() {
        return loadingLiveData;
    }

    @Override
    public final MutableLiveData<FilterMenuBase> getState() {
        // The same instance that getMenuState returns.
        return hubStateLiveData;
    }

    /** The screen's name for needsCategoryReload: the hub shown as the home screen uses the oem home sections. */
    public final void setHasFilterArgs(boolean hasFilterArgs) {
        needsCategoryReload = hasFilterArgs;
    }

    public final boolean getHasFilterArgs() {
        return needsCategoryReload;
    }

    public final AppConfiguration getAppConfiguration() {
        return appConfig;
    }

    /** The hub rows, as the screen collects them. */
    public final MutableStateFlow<Resource<List<HubItemView<?>>>> getHubState() {
        // The return type is writable, so callers could set it, but rebuildHub overwrites it on
        // every run.
        return resultState;
    }

    /** One-shot navigation events (HubEvent), as the screen collects them. */
    public final Flow<HubEvent> getViewEffects() {
        return eventBus;
    }

    /** The hub rows as the screen's list shows them: resultState as live data. */
    public final LiveData<Resource<List<HubItemView<?>>>> getSections() {
        // asLiveData starts collecting when the LiveData gets an active observer, and each call
        // returns a new wrapper around the same flow.
        return FlowLiveDataConversions.asLiveData(resultState);
    }

    /**
     * Whether the hub offers its edit button (the user's publications, edited in their list): only
     * with a current service. The home hub offers it always.
     */
    public final boolean getCanEdit() {
        // Asks the service manager on each call, so the answer follows changes of the current
        // service.
        return getCurrentService() != null;
    }

    /**
     * The screen's name for the books repository: its fetch() tells whether the books catalog is
     * available, and the hub's categories are loaded with that answer (BooksAvailabilityRunnable).
     */
    public final BooksRepository getEventChannel() {
        return booksRepository;
    }

    /** Collects the Braze content cards once per view model; see {@link #loadHomeData()}. */
    public kotlinx.coroutines.Job homeDataJob;

    /**
     * The home screen's Braze content cards: each update of the cards becomes the hub's banner
     * items (addBanners shows them after the fourth row) and the hub is rebuilt with them.
     */
    public final void loadHomeData() {
        // A running collection is kept, so repeated calls start only one. Once the job has
        // finished or been cancelled, a new call starts another.
        if (homeDataJob != null && homeDataJob.isActive()) {
            return;
        }
        // Cards equal to the current list are ignored, so an identical emission does not rebuild
        // the hub. The collector runs in viewModelScope on the main dispatcher, so rebuildHub runs
        // on the main thread.
        Function2<Object, Object, Object> onCards = (cards, continuation) -> {
            if (!Intrinsics.areEqual(cards, bannerItems)) {
                bannerItems = (List<HubItem.BrazeBanner>) cards;
                rebuildHub();
            }
            return Unit.INSTANCE;
        };
        // Launched in viewModelScope, so the collection ends when the view model is cleared.
        homeDataJob = FlowKt.launchIn(FlowKt.onEach(brazeRepository.cards, (Function2) onCards), ViewModelKt.getViewModelScope(this));
    }

    /** The screen's first load: its deep-link arguments, the filter lists and the sections. */
    public final void loadCatalog(Bundle args, String magazinesTitle, String newspapersTitle) {
        // processFilterArgs only launches its coroutine, so its events can arrive after the
        // sections. loadCategories runs to completion first, so rebuildHub sees the new category
        // and filter states.
        processFilterArgs(args, magazinesTitle, newspapersTitle);
        loadCategories(false);
        loadSections();
    }

    public final void loadSections() {
        // The sections are rebuilt from the current caches. Nothing is fetched here beyond what
        // rebuildHub itself starts.
        rebuildHub();
    }

    /**
     * Rebuilds the hub sections from the active configuration and publishes the result to {@link #resultState}.
     */
    public final void rebuildHub() {
        // The list is rebuilt from scratch on each call, and every callback that calls rebuildHub
        // leads back here.
        ArrayList list = new ArrayList<>();
        AppConfiguration configuration = AppContainer.getInstance().getAppConfiguration();
        boolean oemEnabled = configuration.oem.enabled;
        // Configuration choice: oem explorer when oem and oemExplorer are on and
        // needsCategoryReload is false, oem home when oem is on and either oemExplorer is off or
        // needsCategoryReload is true, and the default configuration when oem is off.
        Iterator<Section> iterator = (oemEnabled && configuration.oemExplorer.enabled && !needsCategoryReload
                ? PubHubConfiguration.Companion.getOem_explorer()
                : oemEnabled && (!configuration.oemExplorer.enabled || needsCategoryReload)
                        ? PubHubConfiguration.Companion.getOem_home()
                        : PubHubConfiguration.Companion.getDefault()).getItems().iterator();
        boolean stillLoading;
        // Sections are walked in order, and the walk stops at the first one still loading. Later
        // sections stay hidden until that section's data arrives and its callback rebuilds the
        // hub.
        while (true) {
            boolean hasNext = iterator.hasNext();
            String sectionString = null;
            if (!hasNext) {
                stillLoading = false;
                break;
            }
            Section section = iterator.next();
            Type type = section.getType();
            boolean loading;
            // Two labeled blocks set each section's result. Breaking out of the switch keeps the
            // loading value a case computed, while break notLoading forces it to false.
            sectionHandled: {
                notLoading: {
                    switch (type) {
                        case All:
                            {
                                // The All section lists the current service's catalog, main
                                // publications only unless the cid filter is All, in the section's
                                // sort.
                                NewspaperFilter filter = FilterFactory.createDefault();
                                filter.onlyMain = !(section.getCidFilter() instanceof CidFilter.All);
                                filter.setSortType(PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                                loading = addServicePublications(this, list, filter, section);
                                break;
                            }
                        case Recommended:
                            {
                                // Without a current service, the recommended section adds nothing
                                // and does not count as loading.
                                Service service = getCurrentService();
                                Resource<List<Publication>> resource;
                                if (service != null) {
                                    NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Featured;
                                    String string = AppContainer.getInstance().context
                                            .getString(com.evsanor.kioskoymas.android.hc.R.string.recommended);
                                    Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026ing(R.string.recommended)");
                                    NewspaperFilter.SortType sortType = NewspaperFilter.SortType.FeaturedOrder;
                                    // A featured-mode filter, titled with the recommended string
                                    // and sorted in featured order, is bound to the current
                                    // service.
                                    NewspaperFilter filter = new NewspaperFilter(filterType, string, sortType, null, null,
                                            false, false, null, null, -8);
                                    filter.setService(service);
                                    resource = filteredPublicationsCache.load(filter, new RecommendedLoadedReload(this));
                                    List<HubItem.Newspaper> newspapers = getPublications(filter);
                                    // New data replaces the stored row, and a successful load with
                                    // no newspapers removes it. Any other state keeps the previous
                                    // row on screen.
                                    if (!newspapers.isEmpty()) {
                                        boolean displayFlag = this.publicationDisplayFlag;
                                        this.featuredPublications = new HubItemView.FeaturedPublications(newspapers,
                                                displayFlag, filter);
                                    } else if (resource instanceof Resource.SuccessState) {
                                        this.featuredPublications = null;
                                    }
                                    HubItemView.FeaturedPublications featured = this.featuredPublications;
                                    if (featured != null) {
                                        if (section.getShow_title()) {
                                            HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                            String title = filter.title;
                                            boolean seeAll = section.getSeeAll();
                                            boolean isNew = section.getNew();
                                            boolean standout = section.getStandout();
                                            list.add(new HubItemView.PublicationsHeader(hubFilter, title, seeAll, isNew,
                                                    standout));
                                        }
                                        list.add(featured);
                                    }
                                } else {
                                    resource = null;
                                }
                                // The section counts as loading only while the cache entry is
                                // still empty and no earlier row exists.
                                if (resource instanceof Resource.EmptyState && this.featuredPublications == null) {
                                    loading = true;
                                    break;
                                }
                                break notLoading;
                            }
                        case HotSpot:
                            {
                                Service service = getCurrentService();
                                // The section is shown only with a service that is offline or
                                // while hot spots are enabled.
                                if (service != null && (isHotSpotEnabled() || service.offline)) {
                                    String hotSpotName;
                                    Pair headerTitles;
                                    // An offline service uses the documents string for the filter
                                    // title and the header, with no subtitle. Otherwise the header
                                    // reads featured by, with the featured status name as
                                    // subtitle, or an empty name when there is no status.
                                    if (service.offline) {
                                        hotSpotName = resourcesManager
                                                .getString(com.evsanor.kioskoymas.android.hc.R.string.documents);
                                        String documentsTitle = resourcesManager
                                                .getString(com.evsanor.kioskoymas.android.hc.R.string.documents);
                                        headerTitles = new Pair<>(documentsTitle, "");
                                    } else {
                                        hotSpotName = (this.featuredViewModel.status != null ? this.featuredViewModel.status.name : "");
                                        String featuredBy = resourcesManager
                                                .getString(com.evsanor.kioskoymas.android.hc.R.string.featured_by);
                                        String featuredName = (this.featuredViewModel.status != null ? this.featuredViewModel.status.name : "");
                                        headerTitles = new Pair<>(featuredBy, featuredName);
                                    }
                                    List<FeaturedContent> content = this.featuredViewModel.contentState.getData();
                                    List cids;
                                    // The filter's featured cids come from the publication entries
                                    // of the featured content, in order, and a publication with a
                                    // null cid contributes an empty string.
                                    if (content != null) {
                                        List publications = CollectionsKt.filterIsInstance(content,
                                                FeaturedContent.FeaturedContentPublication.class);
                                        int size = CollectionsKt.collectionSizeOrDefault(publications, 10);
                                        ArrayList cidList = new ArrayList<>(size);
                                        cids = cidList;
                                        for (FeaturedContent.FeaturedContentPublication publication : (ArrayList<FeaturedContent.FeaturedContentPublication>) publications) {
                                            String cid = publication.getData().getCid();
                                            if (cid == null) {
                                                cid = "";
                                            }
                                            cidList.add(cid);
                                        }
                                    } else {
                                        cids = EmptyList.INSTANCE;
                                    }
                                    Intrinsics.checkNotNullParameter(hotSpotName, "hotSpotName");
                                    NewspaperFilter filter = FilterFactory.createDefault();
                                    NewspaperFilter.Mode filterType = NewspaperFilter.Mode.FeaturedByHotSpot;
                                    Intrinsics.checkNotNullParameter(filterType, "<set-?>");
                                    filter.mode = filterType;
                                    filter.setSortType(NewspaperFilter.SortType.FeaturedByHotSpotOrder);
                                    filter.title = hotSpotName;
                                    filter.featuredCids = cids;
                                    FeaturedViewModel featured = this.featuredViewModel;
                                    FeaturedPublicationsLoadedCallback publicationsCallback = new FeaturedPublicationsLoadedCallback(
                                            this);
                                    Objects.requireNonNull(featured);
                                    Resource<List<FeaturedContent.FeaturedContentPublication>> publicationsState = featured.publicationsState;
                                    Objects.requireNonNull(publicationsState);
                                    // The featured publications request starts only while that
                                    // state is a LoadingState. The state is first moved through
                                    // Resource.toLoading.
                                    if (publicationsState instanceof Resource.LoadingState) {
                                        featured.publicationsState = Resource
                                                .toLoading(featured.publicationsState, null, false, 3, null);
                                        CompositeDisposable featuredDisposables = featured.disposables;
                                        Object api = featured.tracker;
                                        Integer limit = 100;
                                        Objects.requireNonNull(api);
                                        // Requests the service's featured path with limit 100.
                                        // Parsing runs on the computation scheduler, the service
                                        // handler is applied in a flat map, and the result is
                                        // observed on the main thread.
                                        ApiRequest request = new ApiRequest(service, "catalog/v1/featured");
                                        if (limit != null) {
                                            limit.intValue();
                                            request.addParam("limit", limit.toString());
                                        }
                                        JsonAdapter adapter = JsonAdapters.INSTANCE
                                                .adapter(FeaturedContentRecommendedResponse.class);
                                        Single response = request.execute();
                                        ResponseHandler parser = new ResponseHandler(adapter, 1);
                                        Single parsed = new SingleMap<>(response, parser).subscribeOn(Schedulers.computation());
                                        CompositeHandler serviceHandler = new CompositeHandler(service, 0);
                                        Single mapped = new SingleFlatMap<>(parsed, serviceHandler).observeOn(AndroidSchedulers.mainThread());
                                        FeaturedContentConsumer onSuccess = new FeaturedContentConsumer(featured,
                                                publicationsCallback);
                                        CompositeHandler onError = new CompositeHandler(featured, 6);
                                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                                        mapped.subscribe(observer);
                                        // The observer is held by the featured view model's
                                        // disposables, which onCleared clears.
                                        featuredDisposables.add(observer);
                                    }
                                    FeaturedViewModel featuredContent = this.featuredViewModel;
                                    FeaturedContentLoadedCallback contentCallback = new FeaturedContentLoadedCallback(this);
                                    Objects.requireNonNull(featuredContent);
                                    Resource<List<FeaturedContent>> contentState = featuredContent.contentState;
                                    Objects.requireNonNull(contentState);
                                    // The featured content request follows the same rule: it
                                    // starts only while contentState is a LoadingState.
                                    if (contentState instanceof Resource.LoadingState) {
                                        featuredContent.contentState = Resource
                                                .toLoading(featuredContent.contentState, null, false, 3, null);
                                        CompositeDisposable contentDisposables = featuredContent.disposables;
                                        Service currentService = featuredContent.getCurrentService();
                                        Single request;
                                        // Without a current service in the featured view model,
                                        // the request fails at once with an IOException, which
                                        // goes to the error consumer.
                                        if (currentService == null) {
                                            request = Single.error(new IOException("Something went wrong"));
                                        } else {
                                            MultiTaskCallable callable = new MultiTaskCallable(featuredContent, currentService, 3);
                                            request = new SingleFromCallable<>(callable);
                                        }
                                        // The callable runs on IO, its result passes through the
                                        // ResponseMapper and then ItemMapper, and both handlers
                                        // run on the main thread with the content callback.
                                        Single scheduled = request.subscribeOn(Schedulers.io());
                                        ResponseMapper mapping = new ResponseMapper(featuredContent, 4);
                                        SingleMap mapped = new SingleMap<>(scheduled, mapping);
                                        ItemMapper itemMapper = ItemMapper.INSTANCE;
                                        Single observed = new SingleMap<>(mapped, itemMapper).observeOn(AndroidSchedulers.mainThread());
                                        EventHandler onSuccess = new EventHandler(featuredContent, contentCallback, 2);
                                        ErrorConsumer onError = new ErrorConsumer(featuredContent, contentCallback, 1);
                                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                                        observed.subscribe(observer);
                                        contentDisposables.add(observer);
                                    }
                                    Iterable contents = (List<FeaturedContent>) this.featuredViewModel.contentState
                                            .getData();
                                    List items;
                                    if (contents != null) {
                                        int size = CollectionsKt.collectionSizeOrDefault(contents, 10);
                                        ArrayList itemList = new ArrayList<>(size);
                                        items = itemList;
                                        for (FeaturedContent item : (Iterable<FeaturedContent>) contents) {
                                            itemList.add(new HubItem.FeaturedContent(item));
                                        }
                                    } else {
                                        items = EmptyList.INSTANCE;
                                    }
                                    // The header is added when the content state is empty or has
                                    // items. An empty state shows a single placeholder item in
                                    // place of content.
                                    if (this.featuredViewModel.contentState instanceof Resource.EmptyState || !items.isEmpty()) {
                                        HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                        String title = (String) headerTitles.getFirst();
                                        String subtitle = (String) headerTitles.getSecond();
                                        list.add(new HubItemView.FeaturedPublicationsHeader(hubFilter, title, subtitle, true));
                                        if (this.featuredViewModel.contentState instanceof Resource.EmptyState) {
                                            FeaturedContent.FeaturedContentEmpty empty = new FeaturedContent.FeaturedContentEmpty();
                                            List placeholder = CollectionsKt.listOf(new HubItem.FeaturedContent(empty));
                                            boolean displayFlag = this.publicationDisplayFlag;
                                            list.add(new HubItemView.FeaturedContentRow(placeholder, displayFlag, filter));
                                        } else {
                                            boolean displayFlag = this.publicationDisplayFlag;
                                            list.add(new HubItemView.FeaturedContentRow(items, displayFlag, filter));
                                        }
                                    }
                                }
                                // HotSpot never counts as loading, so the walk goes on past it.
                                break notLoading;
                            }
                        case CommonFilterButtons:
                            {
                                // One row holds a button for each filter item. The section counts
                                // as loading while filtersState is an EmptyState.
                                List<FilterItem> filterItems = filtersState.getData();
                                if (filterItems != null && !filterItems.isEmpty()) {
                                    int size = CollectionsKt.collectionSizeOrDefault(filterItems, 10);
                                    ArrayList<HubItem.Filter> hubFilters = new ArrayList<>(size);
                                    for (FilterItem item : filterItems) {
                                        hubFilters.add(new HubItem.Filter(item));
                                    }
                                    list.add(new HubItemView.Filters(hubFilters));
                                }
                                loading = filtersState instanceof Resource.EmptyState;
                                break;
                            }
                        case Categories:
                            {
                                // The category data is read before load is called, while loading
                                // is judged from the state after the call.
                                List<Category> categories = this.categoriesState.state.getData();
                                this.categoriesState.load(new CategoriesLoadedCallback(this));
                                loading = this.categoriesState.state instanceof Resource.EmptyState;
                                if (categories != null && !categories.isEmpty()) {
                                    NewspaperFilter.SortType sortType = PubHubConfigurationKt
                                            .toNewspaperFilterSortType(section.getSort());
                                    SubConfig subConfig = section.getSubConfig();
                                    Sort sort;
                                    NewspaperFilter.SortType subSortType;
                                    // Publications inside each category use the sub-config sort
                                    // when there is one, else the section sort, while the
                                    // categories themselves are ordered by the section sort.
                                    if (subConfig == null || (sort = subConfig.getSort()) == null
                                            || (subSortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                                        subSortType = sortType;
                                    }
                                    for (Category category : FilterFactory.sortCategories(categories, sortType)) {
                                        // A Cid filter keeps only the category whose id equals its
                                        // cid.
                                        if (section.getCidFilter() instanceof CidFilter.Cid) {
                                            CidFilter cidFilter = section.getCidFilter();
                                            CidFilter.Cid cid;
                                            String cidValue;
                                            if (cidFilter != null && (cid = cidFilter.asCid()) != null) {
                                                cidValue = cid.getCid();
                                            } else {
                                                cidValue = null;
                                            }
                                            if (!Intrinsics.areEqual(cidValue, category.id)) {
                                                continue;
                                            }
                                        }
                                        NewspaperFilter filter = FilterFactory.forCategory(category, subSortType);
                                        filter.onlyMain = !(section.getCidFilter() instanceof CidFilter.All);
                                        filter.onlyMainCategories = !(section.getCidFilter() instanceof CidFilter.All);
                                        // Each category adds its own header and row, and the first
                                        // category still loading stops this loop with its result.
                                        // If the Cid filter skips every category, loading stays as
                                        // judged from the category state.
                                        loading = addServicePublications(this, list, filter, section);
                                        if (loading) {
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        case CategoryButtons:
                            {
                                // As in the Categories case, the data is read before load. The
                                // section is one button row of the sorted categories, with a
                                // categories header when the section shows titles.
                                List<Category> categories = this.categoriesState.state.getData();
                                this.categoriesState.load(new CategoryButtonsLoadedCallback(this));
                                if (categories != null && !categories.isEmpty()) {
                                    if (section.getShow_title()) {
                                        String title = resourcesManager
                                                .getString(com.evsanor.kioskoymas.android.hc.R.string.categories);
                                        HubItem.Text text = new HubItem.Text(title);
                                        list.add(new HubItemView.TextHeader(text));
                                    }
                                    Iterable sortedCategories = FilterFactory.sortCategories(categories,
                                            PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort()));
                                    int size = CollectionsKt.collectionSizeOrDefault(sortedCategories, 10);
                                    ArrayList<HubItem.Category> hubCategories = new ArrayList<>(size);
                                    for (Category category : (Iterable<Category>) sortedCategories) {
                                        hubCategories.add(new HubItem.Category(category));
                                    }
                                    list.add(new HubItemView.Categories(hubCategories));
                                }
                                loading = this.categoriesState.state instanceof Resource.EmptyState;
                                break;
                            }
                        case MyPublications:
                            {
                                NewspaperFilter.SortType sortType = PubHubConfigurationKt
                                        .toNewspaperFilterSortType(section.getSort());
                                Intrinsics.checkNotNullParameter(sortType, "sort");
                                NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Favorites;
                                String string = AppContainer.getInstance().context
                                        .getString(com.evsanor.kioskoymas.android.hc.R.string.my_publications);
                                Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026R.string.my_publications)");
                                NewspaperFilter filter = new NewspaperFilter(filterType, string, sortType, null, null, false,
                                        false, null, null, -8);
                                List<Service> services = AppContainer.getInstance().getServiceManager().getAllServices();
                                // A combined section shows the favorites across all services
                                // through addPublications, as one header and row.
                                if (section.isCombined()) {
                                    loading = addPublications(list, filter, section, services);
                                    break;
                                }
                                Service service = getCurrentService();
                                // Without a current service, the section counts as loading, which
                                // ends the walk here.
                                if (service == null) {
                                    loading = true;
                                    break;
                                }
                                filter.setService(service);
                                Resource<List<Publication>> resource = filteredPublicationsCache.load(filter,
                                        new MyPublicationsLoadedCallback(this));
                                CidFilter cidFilter = section.getCidFilter();
                                // A Cid filter holds a comma-separated list of cids, and only
                                // favorites whose cid is in it are kept. The value a,b keeps cids
                                // a and b and drops c.
                                if (cidFilter != null) {
                                    CidFilter.Cid cid = cidFilter.asCid();
                                    if (cid != null) {
                                        sectionString = cid.getCid();
                                    }
                                }
                                List publications;
                                if (sectionString != null) {
                                    if (resource != null) {
                                        Iterable data = (List<Publication>) resource.getData();
                                        if (data != null) {
                                            ArrayList matching = new ArrayList<>();
                                            publications = matching;
                                            for (Object item : data) {
                                                Publication publication = (Publication) item;
                                                if (StringsKt.split(sectionString, new String[]{","}, false, 0)
                                                        .contains(publication.cid)) {
                                                    matching.add(item);
                                                }
                                            }
                                        } else {
                                            publications = EmptyList.INSTANCE;
                                        }
                                    } else {
                                        publications = EmptyList.INSTANCE;
                                    }
                                } else {
                                    publications = resource != null ? resource.getData() : null;
                                    if (publications == null) {
                                        publications = EmptyList.INSTANCE;
                                    }
                                }
                                boolean added;
                                myPublicationsDone: {
                                    if (!publications.isEmpty()) {
                                        // Here the section is not combined, so every favorite gets
                                        // its own latest-issues block.
                                        if (!section.isCombined() || publications.size() <= 1) {
                                            Iterator publicationIterator = publications.iterator();
                                            // The labeled loop ends with added true when any
                                            // addLatestIssues call reported still loading. Every
                                            // publication is still processed, since
                                            // addLatestIssues runs before the added test.
                                            myPublicationsLoop: while (true) {
                                                added = false;
                                                while (publicationIterator.hasNext()) {
                                                    String cid = ((Publication) publicationIterator.next()).cid;
                                                    Intrinsics.checkNotNullExpressionValue(cid, "newspaper.cid");
                                                    if (!addLatestIssues(list, cid, section, service) && !added) {
                                                        continue myPublicationsLoop;
                                                    }
                                                    added = true;
                                                }
                                                break myPublicationsDone;
                                            }
                                        }
                                        added = addOtherIssues(list, publications, section, service);
                                    } else {
                                        added = false;
                                    }
                                }
                                // The section counts as loading when the favorites are still empty
                                // in the cache or any issue list is still loading.
                                if (!(resource instanceof Resource.EmptyState) && !added) {
                                    break notLoading;
                                }
                                loading = true;
                                break;
                            }
                        case MyDownloaded:
                            {
                                NewspaperFilter.SortType sortType = PubHubConfigurationKt
                                        .toNewspaperFilterSortType(section.getSort());
                                Intrinsics.checkNotNullParameter(sortType, "sort");
                                NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Downloaded;
                                String string = AppContainer.getInstance().context
                                        .getString(com.evsanor.kioskoymas.android.hc.R.string.downloaded);
                                Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026ring(R.string.downloaded)");
                                // Shows the downloaded publications of the current service, titled
                                // with the downloaded string and in the section's sort.
                                loading = addServicePublications(this, list,
                                        new NewspaperFilter(filterType, string, sortType, null, null, false, false, null,
                                                null, -8),
                                        section);
                                break;
                            }
                        case LinkedServices:
                            {
                                List<Service> services = AppContainer.getInstance().getServiceManager().getAllServices();
                                ArrayList linkedServices = new ArrayList<>();
                                for (Object item : (ArrayList) services) {
                                    Service service = (Service) item;
                                    // Every service except the default one and offline ones gets
                                    // its own section.
                                    if (!service.equals(AppContainer.getInstance().getServiceManager().getDefaultService()) && !service.offline) {
                                        linkedServices.add(item);
                                    }
                                }
                                Iterator serviceIterator = linkedServices.iterator();
                                loading = false;
                                do {
                                    if (!serviceIterator.hasNext()) {
                                        break;
                                    }
                                    Service service = (Service) serviceIterator.next();
                                    NewspaperFilter.SortType sortType = PubHubConfigurationKt
                                            .toNewspaperFilterSortType(section.getSort());
                                    Intrinsics.checkNotNullParameter(service, "service");
                                    Intrinsics.checkNotNullParameter(sortType, "sort");
                                    NewspaperFilter.Mode filterType = NewspaperFilter.Mode.All;
                                    String serviceName = service.getName();
                                    NewspaperFilter filter = new NewspaperFilter(filterType, serviceName, sortType, null,
                                            null, false, false, null, null, -8);
                                    // Each filter is keyed by the service id, so a service with id
                                    // 7 gets the key linked_service.7.
                                    filter.setKey(new StringBuilder("linked_service.").append(service.getServiceId())
                                            .toString());
                                    filter.onlyMain = !(section.getCidFilter() instanceof CidFilter.All);
                                    filter.onlyMainCategories = !(section.getCidFilter() instanceof CidFilter.All);
                                    // The first service still loading stops this loop and the
                                    // walk. An empty list of linked services does not count as
                                    // loading.
                                    loading = addPublications(list, filter, section, CollectionsKt.listOf(service));
                                } while (!loading);
                                break;
                            }
                        case TopMagazines:
                            // Top magazines and top newspapers come from FilterFactory with the
                            // section's sort, for the current service.
                            loading = addServicePublications(this, list,
                                    FilterFactory.topMagazines(
                                            PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                                    section);
                            break;
                        case TopNewspapers:
                            loading = addServicePublications(this, list,
                                    FilterFactory.topNewspapers(
                                            PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort())),
                                    section);
                            break;
                        case RecentlyRead:
                            {
                                NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Recently;
                                String string = AppContainer.getInstance().context
                                        .getString(com.evsanor.kioskoymas.android.hc.R.string.recently_read);
                                Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026g(R.string.recently_read)");
                                // Recently read uses the user's newspaper sort setting, not the
                                // section's sort.
                                NewspaperFilter.SortType sortType = AppContainer.getInstance()
                                        .getNewspaperSortType();
                                Intrinsics.checkNotNullExpressionValue(sortType, "getInstance().userSettings.newspaperSortType");
                                loading = addServicePublications(this, list,
                                        new NewspaperFilter(filterType, string, sortType, null, null, false, false, null,
                                                null, -8),
                                        section);
                                break;
                            }
                        case LatestIssues:
                            {
                                CidFilter cidFilter = section.getCidFilter();
                                // A section without a cid filter is treated as All.
                                if (cidFilter == null) {
                                    cidFilter = CidFilter.All.INSTANCE;
                                }
                                if (cidFilter instanceof CidFilter.Cid) {
                                    // A single-cid filter shows that publication's latest issues
                                    // through the current service.
                                    loading = addLatestIssues(list, ((CidFilter.Cid) cidFilter).getCid(), section,
                                            getCurrentService());
                                    break;
                                }
                                // Only All and Main reach the section-wide fetch; any other kind
                                // of filter throws NoWhenBranchMatchedException.
                                if (cidFilter instanceof CidFilter.All ? false : !(cidFilter instanceof CidFilter.Main)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                Service service = getCurrentService();
                                if (service == null) {
                                    loading = true;
                                    break;
                                }
                                // Issues for the whole section are cached per service and section
                                // pair.
                                Pair key = new Pair<>(service, section);
                                Resource<List<Publication>> resource = latestIssuesState.fetchSectionIssues(key,
                                        new LatestIssuesLoadedCallback(this));
                                List issues;
                                if (resource == null || (issues = resource.getData()) == null) {
                                    issues = EmptyList.INSTANCE;
                                }
                                boolean added;
                                latestIssuesDone: {
                                    if (!issues.isEmpty()) {
                                        // A non-combined section, or a combined one with at most
                                        // one issue, gets a latest-issues block for each issue
                                        // cid. A combined section with several issues gets a
                                        // single other-issues row for all of them: cids a, b and c
                                        // give one row keyed by a,b,c.
                                        if (!section.isCombined() || issues.size() <= 1) {
                                            Iterator issueIterator = issues.iterator();
                                            latestIssuesLoop: while (true) {
                                                added = false;
                                                while (issueIterator.hasNext()) {
                                                    String cid = ((Publication) issueIterator.next()).cid;
                                                    Intrinsics.checkNotNullExpressionValue(cid, "newspaper.cid");
                                                    if (!addLatestIssues(list, cid, section, service) && !added) {
                                                        continue latestIssuesLoop;
                                                    }
                                                    added = true;
                                                }
                                                break latestIssuesDone;
                                            }
                                        }
                                        added = addOtherIssues(list, issues, section, service);
                                    } else {
                                        added = false;
                                    }
                                }
                                // The section counts as loading when its issues are still empty or
                                // any block built above is still loading.
                                if (!(resource instanceof Resource.EmptyState) && !added) {
                                    break notLoading;
                                }
                                loading = true;
                                break;
                            }
                        case Books:
                            {
                                // Books load through the books repository with a callback. The
                                // header is added whenever there are books, whatever show_title
                                // says.
                                NewspaperFilter filter = FilterFactory.createBooksFilter(null, 3);
                                booksRepository.load(new BooksLoadedCallback(this));
                                BookPagedResult result = (BookPagedResult) booksRepository.getState().getData();
                                List books;
                                if (result != null) {
                                    Iterable items = result.getBooks();
                                    int size = CollectionsKt.collectionSizeOrDefault(items, 10);
                                    ArrayList bookItems = new ArrayList<>(size);
                                    books = bookItems;
                                    for (Book book : (Iterable<Book>) items) {
                                        bookItems.add(new HubItem.SingleBook(book));
                                    }
                                } else {
                                    books = EmptyList.INSTANCE;
                                }
                                // Exactly 20 books add a trailing Loader item; 19 or 21 books
                                // would not.
                                boolean hasMore = books.size() == 20;
                                if (!books.isEmpty()) {
                                    HubItem.NewspaperFilter hubFilter = new HubItem.NewspaperFilter(filter);
                                    String title = filter.title;
                                    boolean seeAll = section.getSeeAll();
                                    boolean isNew = section.getNew();
                                    boolean standout = section.getStandout();
                                    list.add(new HubItemView.PublicationsHeader(hubFilter, title, seeAll, isNew, standout));
                                    if (hasMore) {
                                        books = CollectionsKt.plus(books, CollectionsKt.listOf(HubItem.Loader.INSTANCE));
                                    }
                                    BookPagedResult currentResult = (BookPagedResult) booksRepository.getState().getData();
                                    if (currentResult != null) {
                                        // The next page key goes into the books row. It stays null
                                        // when the state has no result.
                                        sectionString = currentResult.nextPageKey;
                                    }
                                    boolean booksStandout = section.getStandout();
                                    list.add(new HubItemView.Books(books, filter, sectionString, booksStandout));
                                }
                                // Books never count as loading.
                                break notLoading;
                            }
                        default:
                            // A section type without a case throws.
                            throw new NoWhenBranchMatchedException();
                    }
                    break sectionHandled;
                }
                loading = false;
            }
            if (loading) {
                stillLoading = true;
                break;
            }
        }
        Resource resultResource;
        if (!list.isEmpty()) {
            // Banners are added when the is_showing_banners_on_homescreen preference is false or
            // unset. They go in before the ads, so a top ad added next moves the banner section
            // from the fifth to the sixth row.
            if (!AppContainer.getInstance().getUserSettings().preferences.getBoolean("is_showing_banners_on_homescreen",
                    false)) {
                addBanners(list, null, null);
            }
            // Ads are placed after the sections and banners, so their positions count those rows.
            if (!appConfig.adsConfig.disabled) {
                AdsRepository adsRepository = AppContainer.getInstance().adsRepository;
                AdPlacement placement = AdPlacement.EXPLORE;
                AdUnit.AdUnitItem topBanner = (AdUnit.AdUnitItem) adsRepository.getBanner(placement, AdPosition.TOP);
                if (topBanner != null) {
                    // The top banner goes first, before the inline banners are placed.
                    list.add(0, new HubItemView.AdBanner(topBanner));
                }
                Iterator bannerIterator = AppContainer.getInstance().adsRepository.getInlineBanners(placement).iterator();
                int index = 0;
                while (bannerIterator.hasNext()) {
                    Object item = bannerIterator.next();
                    int nextIndex = index + 1;
                    // The counter check throws if the index wrapped past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    AdUnit.Inline inlineBanner = (AdUnit.Inline) item;
                    // Each inline banner goes at twice its inlinePosition plus the number of
                    // inline banners already placed, capped at the list end. For example,
                    // positions 1 and 2 in a ten-row list go to 2 and then to 2*2+1 = 5, and a
                    // position past the end appends the banner.
                    list.add(Integer.min(inlineBanner.inlinePosition * 2 + index, list.size()),
                            new HubItemView.AdBanner(inlineBanner));
                    index = nextIndex;
                }
            }
            // A non-empty list is published as a success even if the walk stopped at a loading
            // section, so partial hubs show at once.
            resultResource = new Resource.SuccessState<>(list, false);
        } else if (stillLoading) {
            // An empty list with a section still loading gives an empty state.
            resultResource = new Resource.EmptyState<>(null, 3);
        } else {
            // An empty list with nothing loading gives an error carrying the
            // error_contacting_server string.
            String message = resourcesManager
                    .getString(com.evsanor.kioskoymas.android.hc.R.string.error_contacting_server);
            resultResource = new Resource.ErrorState<>(message, false, null, 12);
        }
        // A MutableStateFlow ignores a value equal to its current one, so a rebuild that produces
        // an equal resource does not notify collectors.
        resultState.setValue(resultResource);
    }

    /**
     * The static accessors here let the processFilterArgs coroutine read this view model's
     * configuration, provider, selection and reload flag.
     */
    public static final AppConfiguration accessAppConfig(PublicationsHubViewModel viewModel) {
        return viewModel.appConfig;
    }

    public static final NewspaperProvider accessNewspaperProvider(PublicationsHubViewModel viewModel) {
        return viewModel.getNewspaperProvider();
    }

    public static final SelectedPublications accessSelectedPublications(PublicationsHubViewModel viewModel) {
        return viewModel.selectedPublications;
    }

    public static final boolean accessNeedsCategoryReload(PublicationsHubViewModel viewModel) {
        return viewModel.needsCategoryReload;
    }

    /**
     * Used by the coroutine to send its navigation events.
     */
    public static final void accessSendEvent(PublicationsHubViewModel viewModel, HubEvent event) {
        viewModel.sendEvent(event);
    }

    /**
     * A public entry point that forwards to sendEvent.
     */
    public final void emitEvent(HubEvent event) {
        sendEvent(event);
    }

    public final void sendEvent(HubEvent event) {
        // Sends through ChannelSender in viewModelScope. The channel is unlimited, so the event
        // stays buffered until the screen collects it.
        ChannelSender.send(_eventBus, ViewModelKt.getViewModelScope(this), event);
    }

    @Override
    public final LiveData getFilterData() {
        // The same LiveData that getSearchResults returns.
        return uiEventLiveData;
    }

    @Override
    public final MutableLiveData<FilterMenuBase> getMenuState() {
        return hubStateLiveData;
    }

    public final NewspaperProvider getNewspaperProvider() {
        // The first call creates the provider; later calls return the same one.
        return (NewspaperProvider) lazyLibrary.getValue();
    }

    public final Service getCurrentService() {
        // Asked from the service manager on each call, so a rebuild uses the service that is
        // current at that moment.
        return AppContainer.getInstance().getServiceManager().getCurrentService();
    }

    /**
     * Navigation and alert events, each delivered once through the view model's channel; the
     * screen reacts to each one by its type.
     */
    public interface HubEvent {
        /** An alert with this message for the user (the screen's effects show it). */
        final class ShowAlert implements HubEvent {
            public final String message;

            /**
             * ShowAlert does not override equals, so two alerts with the same message are
             * different values.
             */
            public ShowAlert(String message) {
                this.message = message;
            }
        }

        /**
         * Opens search with the given filter. Equality and hash come from the filter alone.
         */
        final class SearchClicked implements HubEvent {
            public final NewspaperFilter filter;

            @Override
            public final String toString() {
                return new StringBuilder("OnSearchClicked(filter=").append(filter).append(')').toString();
            }

            public SearchClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HubEvent.SearchClicked)) {
                    return false;
                }
                HubEvent.SearchClicked event = (HubEvent.SearchClicked) other;
                if (!Intrinsics.areEqual(filter, event.filter)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        /**
         * Opens a filtered publications list, and is compared by its filter only.
         */
        final class FilterClicked implements HubEvent {
            public final NewspaperFilter filter;

            @Override
            public final String toString() {
                return new StringBuilder("OnFilterClicked(filter=").append(filter).append(')').toString();
            }

            public FilterClicked(NewspaperFilter filter) {
                this.filter = filter;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HubEvent.FilterClicked)) {
                    return false;
                }
                HubEvent.FilterClicked event = (HubEvent.FilterClicked) other;
                if (!Intrinsics.areEqual(filter, event.filter)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return filter.hashCode();
            }
        }

        /**
         * Opens the order for one cid. The filter may be null, and the date is null when the event
         * is built with two arguments. The date takes part in equality, so the same cid with two
         * dates gives two different events.
         */
        final class OpenOrder implements HubEvent {
            public final NewspaperFilter filter;
            public final String cid;
            public final Date date;

            public OpenOrder(NewspaperFilter filter, String cid) {
                this.filter = filter;
                this.cid = cid;
                this.date = null;
            }

            @Override
            public final int hashCode() {
                NewspaperFilter currentFilter = filter;
                // Worked hash: no filter, cid x and no date give (0 + 120) * 31 + 0 = 3720, since
                // x hashes to 120.
                int hash = (currentFilter == null ? 0 : currentFilter.hashCode()) * 31;
                int combined = (hash + cid.hashCode()) * 31;
                Date currentDate = date;
                return combined + (currentDate != null ? currentDate.hashCode() : 0);
            }

            @Override
            public final String toString() {
                return new StringBuilder("OpenOrder(filter=").append(filter).append(", cid=").append(cid)
                        .append(", date=").append(date).append(')').toString();
            }

            public OpenOrder(NewspaperFilter filter, String cid, Date date) {
                this.filter = filter;
                this.cid = cid;
                this.date = date;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HubEvent.OpenOrder)) {
                    return false;
                }
                HubEvent.OpenOrder event = (HubEvent.OpenOrder) other;
                if (!Intrinsics.areEqual(filter, event.filter)) {
                    return false;
                }
                if (!Intrinsics.areEqual(cid, event.cid)) {
                    return false;
                }
                if (!Intrinsics.areEqual(date, event.date)) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Opens a fetched document, and the constructor rejects a null one.
         */
        final class OpenDocument implements HubEvent {
            public final Document document;

            @Override
            public final String toString() {
                return new StringBuilder("OpenDocument(document=").append(document).append(')').toString();
            }

            public OpenDocument(Document document) {
                Intrinsics.checkNotNullParameter(document, "document");
                this.document = document;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HubEvent.OpenDocument)) {
                    return false;
                }
                HubEvent.OpenDocument event = (HubEvent.OpenDocument) other;
                if (!Intrinsics.areEqual(document, event.document)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return document.hashCode();
            }
        }

        /**
         * Opens a deep link given as a url and an optional Intent. Equality compares both, and a
         * null Intent adds 0 to the hash.
         */
        final class OpenDeepLink implements HubEvent {
            public final String url;
            public final Intent link;

            @Override
            public final String toString() {
                return new StringBuilder("OpenDeepLink(url=").append(url).append(", link=").append(link)
                        .append(')').toString();
            }

            public OpenDeepLink(String url, Intent link) {
                this.url = url;
                this.link = link;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HubEvent.OpenDeepLink)) {
                    return false;
                }
                HubEvent.OpenDeepLink event = (HubEvent.OpenDeepLink) other;
                if (!Intrinsics.areEqual(url, event.url)) {
                    return false;
                }
                if (!Intrinsics.areEqual(link, event.link)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                int hash = url.hashCode() * 31;
                Intent currentLink = link;
                return hash + (currentLink == null ? 0 : currentLink.hashCode());
            }
        }
    }
}
