package collections;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.x0_2;

import app.content.CollectionApi;
import app.callbacks3.CollectionMapper;
import app.catalog.CompositeHandler;
import app.content.ResultMapper;
import app.core.Resource;
import app.core.ResourceReader;
import app.deeplink.DispatchingCallback;
import app.di2.AppContainer;
import app.download.ActionConsumer;
import app.offline.CacheFileReader;
import app.offline.CollectionCacheWriter;
import app.offline.CollectionRepository;
import app.util.ViewHelpers;

import background.FeaturedContentRequest;

import catalog.FilterFactory;
import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import config.AppConfiguration;

import kotlin.jvm.internal.Intrinsics;

import feed.FeedCollection;

import java.util.List;
import java.util.Objects;

import mainthread.MainSchedulers;

import observers.ResultSubscriber;

import providers.NewspaperProvider;

import reactive.CachedSingle;
import reactive.ObservableTransform;
import reactive.SideEffectSingle;

import ro.u_2;

import rp.LazyFactory;
import rp.k_2;

import service.ServiceLocator;

import textutil.TextUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Both state holders start in loading; init takes effect only until a collection id is stored.
 */
public final class CollectionsViewModel extends x0_2 {

    public final g0_2<Resource<Publication>> newspapersState = new g0_2<>();
    public final g0_2<Resource<FeedCollection>> issuesState = new g0_2<>();

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Resolved through CollectionsManagerProvider on first getValue, not at construction.
     */
    public final k_2 api = (k_2) LazyFactory.create(
            CollectionsManagerProvider.instance
    );

    public final ResourceReader resourcesManager;

    public String collectionId;
    public List<? extends Collection> collections;
    public String collectionTitle;

    public CollectionsViewModel(ResourceReader resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");

        this.resourcesManager = resourcesManager;

        // loadIssues only runs while issues are still loading, so this starting state lets the
        // first load happen.
        issuesState.l(new Resource.LoadingState<>());
        newspapersState.l(new Resource.LoadingState<>());
    }

    public final boolean isFeatureEnabled() {
        return AppContainer
                .getInstance()
                .getAppConfiguration().collectionsSettings.enabled;
    }

    public final void init(String collectionId, List<? extends Collection> collections, String collectionTitle) {
        // Once a non-null id is stored, later calls do nothing; a null id leaves init open to run
        // again.
        if (this.collectionId == null) {
            this.collectionId = collectionId;
            this.collections = collections;
            this.collectionTitle = collectionTitle;
            // Newspapers are fetched only with the feature flag off and a non-empty id.
            if (!isFeatureEnabled() && TextUtils2.isNotEmpty(collectionId)) {
                NewspaperFilter filter = FilterFactory.createAllFilter();
                filter.collectionId = this.collectionId;
                // Moves newspapers out of loading before the request is issued.
                newspapersState.l(new Resource.EmptyState<>(null, 3));

                u_2 newspapersSingle = ((NewspaperProvider) api.getValue())
                        .getNewspapers(filter)
                        .u(MainSchedulers.mainThread());
                ResultSubscriber subscriber = new ResultSubscriber<>(new DispatchingCallback(this, 4),
                        new ActionConsumer(this, 3));
                newspapersSingle.d(subscriber);
                // Kept in disposables alongside the other subscriptions.
                disposables.a(subscriber);
            }
            // A caller-supplied title and list are shown directly; otherwise issues are loaded.
            if (this.collectionTitle != null  && this.collections != null) {
                FeedCollection feedCollection = new FeedCollection((java.util.Collection) this.collections);
                feedCollection.title = this.collectionTitle;
                issuesState.l(new Resource.SuccessState<>(feedCollection, false));
            } else {
                loadIssues();
            }
        }
    }

    public final void loadIssues() {
        Service service = ServiceLocator.getCurrentService();

        // With no current service nothing starts and the state stays loading, so a later call can
        // retry.
        if (service != null && issuesState.d() instanceof Resource.LoadingState) {
            // Leaving loading first stops a repeat call from starting a second request while one
            // is pending.
            issuesState.l(new Resource.EmptyState<>(null, 3));
            u_2<FeedCollection> issuesSingle = loadCollections(service, collectionId);
            ResultSubscriber subscriber = new ResultSubscriber<>(new TaskCallbackHandler(this, 1),
                    new CompositeHandler(this, 5));
            issuesSingle.d(subscriber);
            disposables.a(subscriber);
        }
    }

    public final AppConfiguration.CollectionsSettings getCurrentFilter() {
        return AppContainer
                .getInstance()
                .getAppConfiguration().collectionsSettings;
    }

    public final u_2<FeedCollection> loadCollections(Service service,
                                                       String collectionId){
        u_2 collectionSingle;
        // A non-empty id loads that one collection; a null or empty id loads the collections for
        // the configured settings.
        if ((collectionId != null && collectionId.length() != 0 ? 0 : 1) == 0) {
            collectionSingle = ViewHelpers
                    .loadCollection(service, collectionId);
        } else {
            CollectionRepository repository = AppContainer.getInstance().collectionRepository;
            String settingsId = getCurrentFilter().id;
            Objects.requireNonNull(repository);
            // One cache entry per settings id, e.g. id "news" gives
            // "collections_temporary_cache_news".
            String cacheKey = "collections_temporary_cache_" + settingsId;
            u_2 sourceSingle;
            // Cached entries are used for one hour
            if (CollectionRepository.isCacheValid(cacheKey, 3600000L)) {
                sourceSingle = new CachedSingle<>(new CacheFileReader(cacheKey));
            } else {
                // Fresh results pass through the cache writer under the same key, so a call within
                // the hour reads the cached entry.
                sourceSingle = new SideEffectSingle<>(CollectionApi.loadCollections(service, settingsId),
                        new CollectionCacheWriter(repository, true, cacheKey));
            }
            ObservableTransform mapped = new ObservableTransform<>(sourceSingle, new ResultMapper(this, 2));
            collectionSingle = new ObservableTransform<>(mapped, CollectionMapper.instance);
        }

        // Work runs on the background scheduler; results arrive on the main thread.
        return collectionSingle
                .E(FeaturedContentRequest.backgroundScheduler)
                .u(MainSchedulers.mainThread());
    }
}
