/*
 * Holds the collection screen's state. Three LiveData holders, for the collection's publication,
 * the owner lookup and the item list, start in a loading state, and a collections holder starts
 * with no value. loadItems sends one owner request, and its results go to consumers that are given
 * this view model. createFeedSource first starts loadCollections, which fetches the profile's
 * collections and renames the open collection from that list. Catalog results come in through
 * onNewspapersLoaded or onNewspapersLoadFailed and land in contentState. Both requests are held in
 * one CompositeDisposable, which onCleared clears.
 */
package feed.model;

import accounts.ErrorStateConsumer;
import accounts.ItemsConsumer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.core.Resource;
import app.core.ResourceReader;

import data.ItemList;

import app.di2.AppContainer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

import services.ServiceLocator;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class CollectionViewModel extends ViewModel {
    public Collection collection;
    public String query;
    public final ResourceReader resources;
    public final CompositeDisposable disposables;
    /**
     * Built on first access by RepositoryFactory, so the document repository is not fetched from
     * AppContainer until someone reads getNewspaperRepository's value.
     */
    public final Lazy repository;
    public final MutableLiveData<Resource<Publication>> contentState;
    public final MutableLiveData<Resource<String>> loadState;
    public final MutableLiveData<Resource<ItemList>> itemsState;

    public CollectionViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        resources = resourcesManager;
        disposables = new CompositeDisposable();
        repository = LazyKt.lazy(RepositoryFactory.INSTANCE);
        contentState = new MutableLiveData<>();
        loadState = new MutableLiveData<>();
        itemsState = new MutableLiveData<>();
        // loadState uses setValue so that loadItems' guard sees LoadingState at once, and setValue
        // needs the main thread, so the constructor must run there. The two postValue calls take
        // effect only when the main thread runs the posted task.
        contentState.postValue(new Resource.LoadingState<>());
        loadState.setValue(new Resource.LoadingState<>());
        itemsState.postValue(new Resource.LoadingState<>());
    }

    public final boolean isFeatureEnabled() {
        return AppContainer.getInstance().getAppConfiguration().features.enabled;
    }

    // Starts a request only while the load state is still the initial one
    public final void loadItems() {
        Service service = ServiceLocator.getService();
        if (service != null && loadState.getValue() instanceof Resource.LoadingState) {
            // Leaving LoadingState before subscribing makes repeated calls return early, even
            // while this request is still running.
            loadState.setValue(new Resource.EmptyState<>(null, 3));
            CompositeDisposable disposables = this.disposables;
            String query = this.query;
            // The query is a path segment: "abc" gives catalog/publications/abc/owner, and null
            // gives catalog/publications//owner. The work runs on the io scheduler and results
            // arrive on the main thread, where LiveData.setValue is allowed.
            Single request = new ApiRequest(service, "catalog/publications/" + (query == null ? "" : query) + "/owner").execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            ItemsConsumer onSuccess = new ItemsConsumer(this, service, 3);
            ErrorStateConsumer onError = new ErrorStateConsumer(this, 7);
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
            request.subscribe(subscriber);
            // ConsumerSingleObserver is itself a Disposable, so holding it here lets onCleared
            // cancel the request before it answers.
            disposables.add(subscriber);
        }
    }

    /** The collection screen's name for loading the owner's profile id (= loadItems()). */
    public final void loadProfile() {
        loadItems();
    }

    /** The feed of the collection's articles, as the given profile shares them. */
    public final app.homefeed.CollectionFeed createFeedSource(String profileId) {
        // Starts the collections load first, which does nothing once collections has a value. It
        // then builds the feed from the current service, the profile and the collection field as
        // it stands now.
        loadCollections(profileId);
        return new app.homefeed.CollectionFeed(ServiceLocator.getCurrentService(), profileId, collection);
    }

    /** Loads the profile's collections (user/{profile}/collections) once, for the toolbar's collections menu. */
    public final void loadCollections(String profileId) {
        Service service = ServiceLocator.getCurrentService();
        // With no service or no profile nothing is loaded. Once collections holds any value, later
        // calls return early.
        if (service == null || profileId == null || collections.getValue() != null) {
            return;
        }
        disposables.add(((Single<com.google.gson.JsonElement>) app.content.CollectionApi.fetchUserCollections(service, profileId))
                .map(items -> {
                    // Each array element's JSON object becomes one Collection, and the list is
                    // stamped with the profile it was fetched for.
                    app.model.CollectionList list = new app.model.CollectionList(0);
                    for (com.google.gson.JsonElement item : items.getAsJsonArray()) {
                        list.add(new com.evsanor.pressreader.android.reading.seltanix.model.Collection(item.getAsJsonObject()));
                    }
                    list.profileId = profileId;
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A collection opened by its id alone (a link) takes its name from the profile's list, as the popup's rows show it.
                    for (Collection item : list) {
                        if (collection.id.equals(item.id)) {
                            collection.name = item.name;
                        }
                    }
                    // Set only after the name copy, so observers see the open collection already
                    // renamed. A failure is only logged and leaves collections unset, so a later
                    // call tries again.
                    collections.setValue(new Resource.SuccessState<>(list, false));
                }, timber.log.Timber::e));
    }

    /** The profile's other collections (the toolbar menu shows while there are some). */
    public final MutableLiveData<Resource<app.model.CollectionList>> collections = new MutableLiveData<>();

    public final MutableLiveData<Resource<app.model.CollectionList>> getCollections() {
        return collections;
    }

    @Override
    public final void onCleared() {
        // clear disposes every held request but, unlike dispose, leaves the container able to take
        // new ones.
        disposables.clear();
    }

    /** The catalog the collection screen loads the collection's publication from. */
    @SuppressWarnings("unchecked")
    public final Lazy<database.NewspaperProvider> getNewspaperRepository() {
        // Unchecked cast: the lazy yields whatever AppContainer.getDocumentRepository returns,
        // treated here as a NewspaperProvider.
        return (Lazy<database.NewspaperProvider>) repository;
    }

    /** The collection's publication is the first the catalog gives for its cid; none gives an empty state. */
    public final void onNewspapersLoaded(java.util.List<Publication> publications) {
        contentState.setValue(publications.isEmpty() ? new Resource.EmptyState<>(null, 3) : new Resource.SuccessState<>(publications.get(0), false));
    }

    public final void onNewspapersLoadFailed(Throwable error) {
        // The throwable is not kept; contentState gets an ErrorState with an empty message.
        contentState.setValue(new Resource.ErrorState<>("", false, null, 12));
    }
}
