/*
 * Caches lists of publication issues, keyed by (service, filter string) and by (service, section),
 * and loads them from the service catalog with RxJava. Each list key owns a BehaviorSubject in
 * loadingStates that starts Idle and is set to Loading synchronously when a load begins; the
 * load's result and error consumers are handed that subject. Section results sit in a plain map
 * instead. loadFirstPage, needsFullLoad and fetchIssues decide whether to call loadIssues, which
 * does the catalog work on the io scheduler. Each load and both event-bus listeners are kept in
 * disposables, so clearAll cancels them along with the caches.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.MutableRef;
import app.core.Resource;
import app.di2.AppContainer;
import catalog.Publication;
import app.livedata.FilteredMergeConsumer;
import app.livedata.PublicationMapper;
import app.util.CollectionUtils;
import app.util.ResourceUtils;
import accounts.BookListConsumer;
import accounts.ResultConsumer;
import events.ServiceFlag;
import events.ServicePair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import bus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import callbacks.LoadCallable;
import logging.Logger2;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.text.StringsKt;

public final class LatestIssuesRepository {
   /**
    * Issue count of a first page: 31 with the no-argument constructor. needsFullLoad treats a
    * success of exactly this many issues as possibly cut short.
    */
   public final int pageSize;
   public final int cacheLimit;
   public final CompositeDisposable disposables;
   public final Lazy gatewayLazy;
   /**
    * Keyed like loadingStates. refresh empties it without touching the cached lists.
    */
   public final HashMap<Pair<Service, String>, Date> lastLoadedAt;
   /**
    * One subject per list key, created Idle by getOrCreateState. Pair keys compare by value, and a
    * late subscriber receives the latest state at once.
    */
   public final HashMap<Pair<Service, String>, BehaviorSubject<Resource<List<Publication>>>> loadingStates;
   /**
    * Set to true by fetchIssues for a key that is already Loading; pruneUnavailable and clearAll
    * drop it.
    */
   public final HashMap<Pair<Service, String>, Boolean> firstPageLoading;
   /**
    * A key has no entry until fetchSectionIssues first stores a Loading state for it, so get
    * returns null for a key never requested or cleared since.
    */
   public final HashMap<Pair<Service, Section>, Resource<List<Publication>>> sectionIssues;
   public final HashMap<Pair<Service, Section>, Boolean> sectionLoading;
   /**
    * True for any positive pageSize, including the default 31.
    */
   public final boolean isPaged;

   // Bit 1 of defaultsMask selects the default page size; bit 2 selects the default cache limit, otherwise it is 0
   public LatestIssuesRepository(int pageSize, int defaultsMask) {
      if ((defaultsMask & 1) != 0) {
         pageSize = 31;
      }
      int cacheLimit = (defaultsMask & 2) != 0 ? 1000 : 0;
      this.pageSize = pageSize;
      this.cacheLimit = cacheLimit;
      this.disposables = new CompositeDisposable();
      // The document repository is fetched from AppContainer only when the lazy value is first
      // read, not at construction.
      this.gatewayLazy = (Lazy) kotlin.LazyKt.lazy(LazyGatewayFactory.instance);
      this.lastLoadedAt = new HashMap<>();
      this.loadingStates = new HashMap<>();
      this.firstPageLoading = new HashMap<>();
      this.sectionIssues = new HashMap<>();
      this.sectionLoading = new HashMap<>();
      this.isPaged = pageSize > 0;
      // Event handlers run on the main thread, and their subscriptions live in disposables so
      // clearAll renews them.
      this.disposables.add(EventBus.instance.listen(ServiceFlag.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CallbackAdapter(this, 5)));
      this.disposables.add(EventBus.instance.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new BookListConsumer(this, 3)));
   }

   /**
    * Empties every cache, so the next getOrCreateState starts again from Idle. It also cancels
    * any in-flight loads and subscribes the event-bus listeners again.
    */
   public final void clearAll() {
      this.firstPageLoading.clear();
      this.loadingStates.clear();
      this.lastLoadedAt.clear();
      this.sectionLoading.clear();
      this.sectionIssues.clear();
      // CompositeDisposable.clear disposes every load and both listeners but keeps the container
      // open, so the two adds below take effect; after dispose it would reject them.
      this.disposables.clear();
      this.disposables.add(EventBus.instance.listen(ServiceFlag.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CallbackAdapter(this, 5)));
      this.disposables.add(EventBus.instance.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new BookListConsumer(this, 3)));
   }

   /**
    * Only the load times go. The subjects keep their current lists, and subscribers see nothing
    * new until the next load.
    */
   public final void refresh() {
      // The signed-in service changed (ServicePair): every list counts as never loaded, so the next load fetches all
      // its issues again rather than those since the last load.
      this.lastLoadedAt.clear();
   }

   /**
    * Drops cached list and section states whose service is no longer in the ServiceManager's list,
    * and drops their flags with them. A dropped subject stays with anyone still subscribed to it,
    * but getOrCreateState then makes a fresh Idle subject for that key, so old subscribers see no
    * later loads.
    */
   public final void pruneUnavailable() {
      // The casts below need getServices to return an ArrayList; contains matches services by
      // equals.
      List<Service> availableServices = AppContainer.getInstance().getServiceManager().getServices();
      Iterator<Map.Entry<Pair<Service, String>, BehaviorSubject<Resource<List<Publication>>>>> iterator = this.loadingStates.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<Pair<Service, String>, BehaviorSubject<Resource<List<Publication>>>> entry = iterator.next();
         Object service = entry.getKey().getFirst();
         if (!((ArrayList) availableServices).contains(service)) {
            // The first-page flag is cleared only for the keys whose state is dropped.
            this.firstPageLoading.remove(entry.getKey());
            // Removing through the iterator lets entries go while the map is being walked; a
            // direct remove on the HashMap here would throw ConcurrentModificationException.
            iterator.remove();
         }
      }
      Iterator<Map.Entry<Pair<Service, Section>, Resource<List<Publication>>>> sectionIterator = this.sectionIssues.entrySet().iterator();
      while (sectionIterator.hasNext()) {
         Map.Entry<Pair<Service, Section>, Resource<List<Publication>>> entry = sectionIterator.next();
         Object service = entry.getKey().getFirst();
         if (!((ArrayList) availableServices).contains(service)) {
            // The section loading flag is cleared only for the keys whose issues are dropped.
            this.sectionLoading.remove(entry.getKey());
            sectionIterator.remove();
         }
      }
   }

   public final List<String> parseFilterList(Pair<Service, String> key) {
      // Example: "a,b" gives ["a", "b"] and "a" gives ["a"]. Kotlin's split keeps empty pieces, so
      // "a,,b" gives three entries.
      return StringsKt.contains(key.getSecond(), ',', false) ? StringsKt.split(key.getSecond(), new char[]{','}, false, 0) : CollectionUtils.listOf(key.getSecond());
   }

   /**
    * Returns false while a load runs or when the last success holds a size other than pageSize;
    * otherwise it starts a full load with assumePublished false and returns true. Example with
    * pageSize 31: a success of 31 issues may be a cut-short first page, so all issues are loaded.
    * A success of 12 is taken as complete. Idle and error states also start a load.
    */
   public final boolean needsFullLoad(Pair<Service, String> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      Resource<List<Publication>> currentValue = (Resource) this.getOrCreateState(key).getValue();
      if (ResourceUtils.isLoading(currentValue)) {
         return false;
      }
      if (ResourceUtils.isSuccess(currentValue)) {
         List list = (List) ResourceUtils.getData(currentValue);
         // Null data counts as size 0.
         if ((list != null ? list.size() : 0) != this.pageSize) {
            return false;
         }
      }
      Logger2.Tree logger = Logger2.logger;
      logger.tag("LatestIssuesRepository");
      logger.log("Loading all issues");
      this.loadIssues(key, IgnoreUpdate.instance, false);
      return true;
   }

   /** The details grid's name for needsFullLoad: scrolling near the end asks for all issues of the key. */
   public final boolean put(Pair<Service, String> key) {
      return this.needsFullLoad(key);
   }

   /** The order screen's calendar reads the key's issue states from here (getOrCreateState). */
   public final io.reactivex.Observable<Resource<List<Publication>>> get(Pair<Service, String> key) {
      return this.getOrCreateState(key);
   }

   /** The order screen's calendar starts the first page of the key's issues (loadFirstPage). */
   public final void put(Pair<Service, String> key, Function1<? super Resource<List<Publication>>, Unit> onLoaded) {
      this.loadFirstPage(key, onLoaded);
   }

   /** The key's issue states (get) under the order screen's reload name (app.home2.DispatchRunnable). */
   public final io.reactivex.Observable<Resource<List<Publication>>> request(Pair<Service, String> key) {
      return this.get(key);
   }

   /** Forgets the loaded issues and stops the loads (a publication screen's store when it closes). */
   public final void clear() {
      this.clearAll();
   }

   /** Releases the repository (the searches' name for clearAll). */
   public final void release() {
      this.clearAll();
   }

   /**
    * Starts a first-page load unless one is already running. If onLoaded is given, it then
    * subscribes onLoaded to the key's states on the main thread, even when no load was started. A
    * new key's subject starts Idle, so the first call for it always loads.
    */
   public final void loadFirstPage(Pair<Service, String> key, Function1<? super Resource<List<Publication>>, Unit> onLoaded) {
      BehaviorSubject<Resource<List<Publication>>> cachedState = this.getOrCreateState(key);
      Resource<List<Publication>> currentValue = cachedState.getValue();
      if (currentValue != null && !(currentValue instanceof Resource.Loading)) {
         Logger2.Tree logger = Logger2.logger;
         logger.tag("LatestIssuesRepository");
         logger.log("Loading first page of issues");
         this.loadIssues(key, IgnoreFirstPage.instance, true);
      }

      if (onLoaded != null) {
         CompositeDisposable compositeDisposable = this.disposables;
         Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
         PublicationMapper filter = PublicationMapper.instance;
         Intrinsics.checkNotNullParameter(filter, "filter");
         // ref goes to FilteredMergeConsumer empty and is filled when subscribe returns, so the
         // consumer can reach its own subscription. A subscription already disposed by then is not
         // added to disposables.
         MutableRef ref = new MutableRef<>();
         ref.value = cachedState.observeOn(AndroidSchedulers.mainThread()).subscribe(new FilteredMergeConsumer(filter, onLoaded, compositeDisposable, ref));
         if (!((LambdaObserver) ref.value).isDisposed()) {
            compositeDisposable.add((Disposable) ref.value);
         }
      }
   }

   /**
    * Starts a load without checking whether one is already running; each caller here checks for
    * Loading first. The state from before this call goes to the newspapers mapper and to both
    * consumers. existingIds is one fresh list shared by the two mappers and the success consumer
    * of this load.
    */
   public final void loadIssues(Pair<Service, String> key, Function1<? super Resource<List<Publication>>, Unit> onComplete, boolean assumePublished) {
      BehaviorSubject<Resource<List<Publication>>> pipe = this.getOrCreateState(key);
      Resource<List<Publication>> currentState = pipe.getValue();
      Service service = key.getFirst();
      // Emitted synchronously, so a caller that reads the subject right after this call, as
      // fetchIssues does, sees Loading while the catalog work is still queued.
      pipe.onNext(ResourceUtils.toLoading(currentState));
      List<String> filterList = this.parseFilterList(key);
      NewspaperFilter.Mode scope = NewspaperFilter.Mode.All;
      NewspaperFilter.SortType sortType = NewspaperFilter.SortType.Date;
      // One filter entry becomes cid, with an empty cids list; two or more become cids, with cid
      // null. Example: "a" gives cid "a", and "a,b" gives cid null and cids [a, b].
      String cid = filterList.size() > 1 ? null : CollectionsKt.firstOrNull(filterList);
      List cids = filterList.size() <= 1 ? EmptyList.INSTANCE : filterList;
      List services = Collections.singletonList(key.getFirst());
      Intrinsics.checkNotNullExpressionValue(services, "singletonList(key.first)");
      NewspaperFilter filter = new NewspaperFilter(scope, "", sortType, null, cid, false, true, cids, services, -176168968);
      ArrayList existingIds = new ArrayList<>();
      CompositeDisposable compositeDisposable = this.disposables;
      LoadCallable loadCallable = new LoadCallable(service, 1);
      SingleFromCallable catalogLookup = new SingleFromCallable<>(loadCallable);
      NewspaperFilterMapper applyFilter = new NewspaperFilterMapper(existingIds, this, filter);
      SingleFlatMap catalogFiltered = new SingleFlatMap<>(catalogLookup, applyFilter);
      NewspapersMapper mapNewspapers = new NewspapersMapper(existingIds, currentState, this, key, assumePublished);
      // subscribeOn runs the catalog lookup and both flatMap steps on the io scheduler; observeOn
      // delivers the success or error to its consumer on the main thread.
      Single scheduled = new SingleFlatMap<>(catalogFiltered, mapNewspapers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      CatalogResultConsumer onSuccess = new CatalogResultConsumer(this, key, existingIds, assumePublished, onComplete, currentState, pipe);
      ResultConsumer onError = new ResultConsumer(currentState, pipe, onComplete, 3);
      ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
      scheduled.subscribe(subscriber);
      // Kept in disposables, so clearAll cancels a load that is still in flight.
      compositeDisposable.add(subscriber);
   }

   /**
    * Returns the key's state after possibly starting a load. If the state is already Loading, it
    * marks firstPageLoading and returns Loading without using onLoaded. If shouldLoad accepts the
    * state, it starts a first-page load and returns the Loading state that loadIssues just set.
    * Any other state is returned as it is.
    */
   public final Resource<List<Publication>> fetchIssues(Pair<Service, String> key, Function1<? super Resource<List<Publication>>, Unit> onLoaded) {
      BehaviorSubject<Resource<List<Publication>>> pipe = this.getOrCreateState(key);
      Resource<List<Publication>> resource = pipe.getValue();
      if (resource instanceof Resource.Loading) {
         this.firstPageLoading.put(key, Boolean.TRUE);
      } else if (ResourceUtils.shouldLoad(resource)) {
         this.loadIssues(key, onLoaded, true);
         resource = pipe.getValue();
      }
      return resource;
   }

   /**
    * Section counterpart of fetchIssues, but the cache is the plain sectionIssues map: the
    * returned Resource is a snapshot, and the load's outcome goes to the two consumers, which are
    * handed onLoaded. A repeated call during a load only sets sectionLoading.
    */
   public final Resource<List<Publication>> fetchSectionIssues(Pair<Service, Section> key, Function1<? super Resource<List<Publication>>, Unit> onLoaded) {
      Resource<List<Publication>> resource = this.sectionIssues.get(key);
      if (resource instanceof Resource.Loading) {
         this.sectionLoading.put(key, Boolean.TRUE);
      } else if (ResourceUtils.shouldLoad(resource)) {
         Resource<List<Publication>> cached = this.sectionIssues.get(key);
         // An absent entry becomes a new Idle state, and this prior state (featured) is the one
         // both consumers receive.
         Resource featured = cached == null ? new Resource.Idle<>() : cached;
         Service service = key.getFirst();
         // Stored before the async work is subscribed, so a repeated call during the load finds it
         // and starts nothing.
         this.sectionIssues.put(key, Resource.toLoadingState(featured, null, false, 3, null));
         boolean includeFeatured = !(key.getSecond().getCidFilter() instanceof CidFilter.All);
         NewspaperFilter.Mode scope = NewspaperFilter.Mode.All;
         // The section supplies the sort order, while loadIssues always sorts by date.
         NewspaperFilter.SortType sortType = PubHubConfigurationKt.toNewspaperFilterSortType(key.getSecond().getSort());
         List services = Collections.singletonList(key.getFirst());
         Intrinsics.checkNotNullExpressionValue(services, "singletonList(key.first)");
         NewspaperFilter filter = new NewspaperFilter(scope, "", sortType, null, null, includeFeatured, false, null, services, -134250504);
         ArrayList existingIds = new ArrayList<>();
         CompositeDisposable compositeDisposable = this.disposables;
         ServiceLoader loadCatalog = new ServiceLoader(service);
         SingleFromCallable catalogLookup = new SingleFromCallable<>(loadCatalog);
         CatalogFilterMapper applyFilter = new CatalogFilterMapper(existingIds, this, filter);
         Single scheduled = new SingleFlatMap<>(catalogLookup, applyFilter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         ResourceCompletionConsumer onSuccess = new ResourceCompletionConsumer(this, key, existingIds, featured, onLoaded);
         ResourceCacheConsumer onError = new ResourceCacheConsumer(featured, this, key, onLoaded);
         ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
         scheduled.subscribe(subscriber);
         compositeDisposable.add(subscriber);
         // Re-read so the caller gets the state just stored above.
         resource = this.sectionIssues.get(key);
      }
      return resource;
   }

   /**
    * Every entry point for a list key goes through here, so they all share one subject until
    * clearAll or pruneUnavailable removes it.
    */
   public final BehaviorSubject<Resource<List<Publication>>> getOrCreateState(Pair<Service, String> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      BehaviorSubject state = this.loadingStates.get(key);
      if (state == null) {
         // createDefault makes the Idle state the subject's current value, so getValue is non-null
         // from the start.
         state = BehaviorSubject.createDefault(new Resource.Idle<>());
         this.loadingStates.put(key, state);
      }
      return state;
   }

   /**
    * Mask 3 sets both defaults: pageSize becomes 31, replacing the 0 passed, and cacheLimit
    * becomes 1000.
    */
   public LatestIssuesRepository() {
      this(0, 3);
   }
}
