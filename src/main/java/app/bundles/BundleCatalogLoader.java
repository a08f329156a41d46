/*
 * Keeps the bundle catalog and the newspaper list for the current service in BehaviorRelay states,
 * loads them in the background and publishes results on the Android main thread. refresh starts
 * both loads when the service changes or when FlowUtils.needsReload flags a state. The bundle load
 * has two stages: it first lists the bundles, then fetches their details through fetchBundles.
 * Each callback captures the relay value current when its load began and acts only if the relay
 * still holds an equal value, so the result of a superseded load is dropped. The loading and
 * reloadPending flags let retryLoad queue one more detail fetch behind a running one.
 */
package app.bundles;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import app.core.IssueLoader;
import app.core.Resource;

import accounts.CallbackDispatcher;
import accounts.FetchErrorConsumer;
import accounts.ResponseConsumer;

import app.util.FlowUtils;

import catalog.CatalogTask;
import catalog.DispatchingConsumer;

import app.analytics.TaggedCallback;
import app.analytics.TaggedConsumer;

import app.library2.ServiceSubjectCache;

import services.ServiceLocator;

import events.BundlePurchasedEvent;
import events.CatalogItems;
import events.CatalogItemsEvent;
import events.ServiceFlag;
import events.ServicePair;

import app.subscriptions.ErrorConsumer;
import app.subscriptions.ResultConsumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.disposables.DisposableHelper;

import catalog.Publication;

import bus.EventBus;

public final class BundleCatalogLoader {
    /**
     * Both relays start in LoadingState until refresh replaces it. newspapersSubject and
     * bundlesSubject below are the same relay objects under a second name.
     */
    public final BehaviorRelay newspapersState = BehaviorRelay.createDefault(new Resource.LoadingState<>());
    public final BehaviorRelay<Resource<List<Bundle>>> bundlesState = BehaviorRelay.createDefault(new Resource.LoadingState<>());
    /** The article details' names of the two lists (ArticleDetailsView combines them with the user's data). */
    public final BehaviorRelay newspapersSubject = newspapersState;
    public final BehaviorRelay<Resource<List<Bundle>>> bundlesSubject = bundlesState;
    public BehaviorRelay<Resource<List<Bundle>>> cachedBundles = BehaviorRelay.createDefault(new Resource.LoadingState<>());
    /**
     * Merged output of bundlesState and newspapersState, written by MultiConsumer only while the
     * service it was built for is still current.
     */
    public BehaviorRelay<Resource<List<Pair<Publication, Bundle>>>> bundleDetailsState = BehaviorRelay.createDefault(new Resource.LoadingState<>());
    public final Context context;
    /**
     * Service the current states belong to. It is null at first and after reset, which makes the
     * next refresh treat any service as new.
     */
    public Service currentService;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The combineLatest subscription that feeds bundleDetailsState; it is disposed and replaced
     * whenever either list reloads.
     */
    public LambdaObserver combinedSubscription;
    /**
     * True while a fetchBundles detail load is running. It is cleared when a new bundle list load
     * starts, or when the detail load reports back for the state it started from.
     */
    public boolean loading;
    /**
     * Set by retryLoad during a running detail load, so BundleLoadConsumer starts another fetch if
     * that load returns false.
     */
    public boolean reloadPending;
    public final ServiceSubjectCache subscriptionRepository;
    /**
     * Subscription that combines the repository stream for the current service with bundlesState;
     * it is rebuilt only when the service changes.
     */
    public LambdaObserver serviceSubscription;

    public BundleCatalogLoader(Context context, ServiceSubjectCache subscriptionRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        this.context = context;
        this.subscriptionRepository = subscriptionRepository;
        CompositeDisposable subscriptions = new CompositeDisposable();
        // Every bus listener observes on the main thread, so these events reach their handlers on
        // the same thread as the load callbacks below.
        subscriptions.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingConsumer(this, 1)));
        subscriptions.add(EventBus.INSTANCE.listen(ServiceFlag.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedCallback(this, 3)));
        subscriptions.add(EventBus.INSTANCE.listen(BundlePurchasedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedConsumer(this, 1)));
        subscriptions.add(EventBus.INSTANCE.listen(CatalogItemsEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer(this, 4)));
        subscriptions.add(EventBus.INSTANCE.listen(CatalogItems.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 4)));
        // Starts loading at once when a service is already current.
        refresh();
    }

    /** Forgets which service the bundles were loaded for, so both loads run again. */
    public final void reset() {
        // Without clearing this, refresh would see the same service and reload only the states
        // that FlowUtils.needsReload flags.
        this.currentService = null;
        refresh();
    }

    public final void refresh() {
        // With no current service, nothing is loaded and every state is left as it is.
        Service cacheKey = ServiceLocator.getCurrentService();
        if (cacheKey != null) {
            // areEqual treats a null currentService as different from any service, so the first
            // call after construction or after reset always reloads both lists.
            boolean newService = !Intrinsics.areEqual(cacheKey, this.currentService);
            boolean reloadBundles = newService || FlowUtils.needsReload(this.bundlesState.getValue());
            boolean reloadNewspapers = newService || FlowUtils.needsReload((Resource) this.newspapersState.getValue());
            this.currentService = cacheKey;
            if (reloadBundles) {
                // A new bundle list supersedes any running detail fetch, so its flags are reset.
                // bundlesState then holds a new value, and that fetch's consumer no longer matches
                // it.
                this.loading = false;
                this.reloadPending = false;
                this.bundlesState.accept(new Resource.EmptyState((Object) null, 3));
                // Reading back the value just pushed gives the token that BundlesFetchedConsumer
                // compares against, so this result is ignored if a later refresh replaces it.
                Resource<List<Bundle>> loadingState = this.bundlesState.getValue();
                // The list loads on the io scheduler. IgnoreErrorFunction replaces any error with
                // an empty list, which then goes through fetchBundles like any other list.
                Single single = Single.fromCallable(new IssueLoader(cacheKey, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(IgnoreErrorFunction.INSTANCE);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BundlesFetchedConsumer(loadingState, this, cacheKey),
                        new BundlesErrorConsumer(loadingState, this, 0));
                single.subscribe(observer);
                // Collected in disposables together with every other load observer.
                this.disposables.add(observer);
            }
            if (reloadNewspapers) {
                // This one EmptyState instance is pushed to the relay and also handed to both
                // callbacks.
                Resource.EmptyState emptyState = new Resource.EmptyState((Object) null, 3);
                this.newspapersState.accept(emptyState);
                Single single = Single.fromCallable(new CatalogTask(cacheKey, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new SuggestionConsumer(this, emptyState, 0),
                        new ErrorConsumer(this, emptyState, 1));
                single.subscribe(observer);
                this.disposables.add(observer);
            }
            if (reloadBundles || reloadNewspapers) {
                LambdaObserver resultDisposable = this.combinedSubscription;
                if (resultDisposable != null) {
                    // The old combined stream is disposed first, so two subscriptions never write
                    // bundleDetailsState at the same time.
                    DisposableHelper.dispose(resultDisposable);
                }
                // cacheKey is captured so that MultiConsumer drops merged values once
                // currentService has moved on.
                this.combinedSubscription = (LambdaObserver) Observable.combineLatest(this.bundlesState, this.newspapersState, BundleResourceMerger.MERGER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiConsumer(this, cacheKey, 0));
            }
            if (newService) {
                LambdaObserver resultDisposable2 = this.serviceSubscription;
                if (resultDisposable2 != null) {
                    DisposableHelper.dispose(resultDisposable2);
                }
                // Only a new service needs a fresh combination with the repository stream for that
                // service; the previous one was disposed just above.
                this.serviceSubscription = (LambdaObserver) Observable.combineLatest(this.subscriptionRepository.load(cacheKey), this.bundlesState, ResourceMerger.MERGER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(this, cacheKey));
            } else if (FlowUtils.needsReload(this.cachedBundles.getValue())) {
                // For the same service, load is called again only when cachedBundles needs a
                // reload, and the existing serviceSubscription is kept.
                this.subscriptionRepository.load(cacheKey);
            }
        }
    }

    /**
     * Second load stage: works out the bundle details for the given list on the computation
     * scheduler. BundleLoadConsumer then receives a Boolean and either publishes success or reruns
     * the fetch.
     */
    public final void fetchBundles(Service service, List<Bundle> list) {
        // The state at the start is the token BundleLoadConsumer compares against, so any later
        // change to bundlesState voids this result.
        Resource<List<Bundle>> state = this.bundlesState.getValue();
        this.loading = true;
        this.reloadPending = false;
        CompositeDisposable disposables = this.disposables;
        // This CatalogTask is the app.bundles one. It is written out in full because
        // catalog.CatalogTask is imported for the newspaper load.
        app.bundles.CatalogTask source = new app.bundles.CatalogTask(service, this, list);
        Single single = Single.fromCallable(source)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BundleLoadConsumer(this, state, list, service), new FetchErrorConsumer(this, state, 2));
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Asks for the bundle details again. It does nothing without a current service or when
     * bundlesState carries no bundle list.
     */
    public final void retryLoad() {
        Service cacheKey = ServiceLocator.getCurrentService();
        if (cacheKey != null) {
            Resource<List<Bundle>> state = this.bundlesState.getValue();
            List<Bundle> list = state != null ? (List) state.getData() : null;
            if (list != null) {
                // A fetch is already running, so this only marks that another is wanted;
                // BundleLoadConsumer starts it if the running fetch returns false.
                if (this.loading) {
                    this.reloadPending = true;
                    return;
                }
                Resource<List<Bundle>> current = this.bundlesState.getValue();
                if (current != null) {
                    Iterable iterable = (Iterable) current.getData();
                    if (iterable != null) {
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            // Details are already loaded for at least one bundle
                            if (!((Bundle) it2.next()).items.isEmpty()) {
                                return;
                            }
                        }
                    }
                }
                // Reached only when every bundle's items list is empty, e.g. two bundles with no
                // items each. A single bundle holding two items returns above instead.
                fetchBundles(cacheKey, list);
            }
        }
    }
}
