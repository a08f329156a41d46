package collections;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.content.CollectionApi;
import app.catalog.CompositeHandler;
import app.core.Resource;
import app.core.ResourceReader;
import app.deeplink.DispatchingCallback;
import app.di2.AppContainer;
import app.offline.CacheFileReader;
import app.offline.CollectionCacheWriter;
import app.offline.CollectionRepository;


import catalog.FilterFactory;
import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import config.AppConfiguration;

import kotlin.jvm.internal.Intrinsics;

import app.model.CollectionList;

import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import database.NewspaperProvider;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.Lazy;
import kotlin.LazyKt;

import services.ServiceLocator;

import text.TextUtils2;
import io.reactivex.disposables.CompositeDisposable;

public final class CollectionsViewModel extends ViewModel {

    /**
     * Both states start as LoadingState in the constructor; loadIssues relies on that to tell
     * whether issues still need loading.
     */
    public final MutableLiveData<Resource<Publication>> newspapersState = new MutableLiveData<>();
    public final MutableLiveData<Resource<CollectionList>> issuesState = new MutableLiveData<>();

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The repository is fetched on first access to api, not at construction; init casts it to
     * NewspaperProvider.
     */
    public final Lazy api = LazyKt.lazy(
            CollectionsManagerProvider.instance
    );

    public final ResourceReader resourcesManager;

    public String collectionId;
    public List<? extends Collection> collections;
    public String collectionTitle;

    public CollectionsViewModel(ResourceReader resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");

        this.resourcesManager = resourcesManager;

        issuesState.setValue(new Resource.LoadingState<>());
        newspapersState.setValue(new Resource.LoadingState<>());
    }

    /**
     * Read from the app configuration on each call, not cached.
     */
    public final boolean isFeatureEnabled() {
        return AppContainer
                .getInstance()
                .getAppConfiguration().collectionsSettings.enabled;
    }

    public final void init(String collectionId, List<? extends Collection> collections, String collectionTitle) {
        // Only the first call with a non-null id takes effect; later calls keep the stored values
        // and start no requests, while a first call with a null id leaves the view model open to a
        // later init.
        if (this.collectionId == null) {
            this.collectionId = collectionId;
            this.collections = collections;
            this.collectionTitle = collectionTitle;
            // The newspapers request runs only when the collections feature is disabled and the id
            // is non-empty, using the all-filter narrowed by cid to this collection.
            if (!isFeatureEnabled() && TextUtils2.isNotEmpty(collectionId)) {
                NewspaperFilter filter = FilterFactory.createAllFilter();
                filter.cid = this.collectionId;
                newspapersState.setValue(new Resource.EmptyState<>(null, 3));

                Single newspapersSingle = ((NewspaperProvider) api.getValue())
                        .getNewspapers(filter)
                        .observeOn(AndroidSchedulers.mainThread());
                // A result goes to CompositeHandler with this view model; any error sets
                // newspapersState to an ErrorState with an empty message.
                ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new CompositeHandler(this, 4),
                        error -> newspapersState.setValue(new Resource.ErrorState<>("", false, null, 12)));
                newspapersSingle.subscribe(subscriber);
                // Kept so onCleared can cancel the request.
                disposables.add(subscriber);
            }
            // When both a title and a list are supplied, they are published at once as a
            // CollectionList carrying the title in profileId, and no request is made.
            if (this.collectionTitle != null  && this.collections != null) {
                CollectionList feedCollection = new CollectionList((java.util.Collection) this.collections);
                feedCollection.profileId = this.collectionTitle;
                issuesState.setValue(new Resource.SuccessState<>(feedCollection, false));
            } else {
                loadIssues();
            }
        }
    }

    public final void loadIssues() {
        Service service = ServiceLocator.getCurrentService();

        // Runs only with a current service and a state still in LoadingState; because the next
        // line replaces that state, a repeat call during or after a load, or after an error, does
        // nothing.
        if (service != null && issuesState.getValue() instanceof Resource.LoadingState) {
            issuesState.setValue(new Resource.EmptyState<>(null, 3));
            // The title is passed as loadCollections' id, so a non-empty title selects the
            // user-collection request.
            Single<CollectionList> issuesSingle = loadCollections(service, collectionTitle);
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(list -> issuesState.setValue(new Resource.SuccessState<>((CollectionList) list, false)),
                    error -> issuesState.setValue(new Resource.ErrorState<>(resourcesManager.getStringResource(com.evsanor.kioskoymas.android.hc.R.string.error_connection), true, null, 12)));
            issuesSingle.subscribe(subscriber);
            disposables.add(subscriber);
        }
    }

    public final AppConfiguration.CollectionsSettings getCurrentFilter() {
        return AppContainer
                .getInstance()
                .getAppConfiguration().collectionsSettings;
    }

    /**
     * Picks the source by id, maps the result through DispatchingCallback, wraps it in a
     * CollectionList, works on the io scheduler and delivers on the main thread.
     */
    public final Single<CollectionList> loadCollections(Service service,
                                                       String collectionId){
        Single collectionSingle;
        // The expression is 0 only for a non-empty id: "abc" fetches user collections for that id,
        // while null or "" falls to the cached general list.
        if ((collectionId != null && collectionId.length() != 0 ? 0 : 1) == 0) {
            collectionSingle = new SingleMap<>(CollectionApi
                    .fetchUserCollections(service, collectionId), new DispatchingCallback(this, 2));
        } else {
            CollectionRepository repository = AppContainer.getInstance().collectionRepository;
            String settingsId = getCurrentFilter().id;
            Objects.requireNonNull(repository);
            // The key includes the settings id, so each collections configuration has its own
            // cache entry.
            String cacheKey = "collections_temporary_cache_" + settingsId;
            Single sourceSingle;
            // Cached entries are used for one hour
            if (CollectionRepository.isCacheValid(cacheKey, 3600000L)) {
                sourceSingle = new SingleFromCallable<>(new CacheFileReader(cacheKey));
            } else {
                // On a successful fetch, CollectionCacheWriter stores the result under the same
                // key, so calls within the next hour read the file instead.
                sourceSingle = new SingleDoOnSuccess<>(CollectionApi.fetchCollections(service),
                        new CollectionCacheWriter(repository, true, cacheKey));
            }
            // Both branches pass their result through the same DispatchingCallback mapping.
            collectionSingle = new SingleMap<>(sourceSingle, new DispatchingCallback(this, 2));
        }

        // Delivering on the main thread lets subscribers call setValue on the LiveData, which must
        // happen on that thread.
        return new SingleMap<>(collectionSingle, list -> new CollectionList((java.util.Collection) list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The collections list under the name the multi-RSS home observes it by. */
    public final MutableLiveData<Resource<CollectionList>> getIssueFeed() {
        return issuesState;
    }

    /** The collections' state and the resources under the names the download actions read. */
    public final MutableLiveData<Resource<CollectionList>> getCollectionsState() {
        return issuesState;
    }

    public final ResourceReader getResources() {
        return resourcesManager;
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any request still running, so no callback writes to the LiveData after
        // the view model is cleared.
        disposables.dispose();
        super.onCleared();
    }
}
