/*
 * Holds the state of a channel list screen. It loads the current service's sources through
 * ChannelsRepository and the followed publications through a NewspaperCache favorites filter, then
 * merges the two into rows of headers and channels posted to channelsLiveData. Nothing loads until
 * loadChannels is called. ChannelsReloadListener and ChannelsResultListener each call
 * buildChannelItems when invoked, and it does nothing until both results are completed.
 * followingResult is written both here and by ChannelsResultListener. onCleared clears the
 * repository's subscriptions and cache and disposes the NewspaperCache.
 */
package app.channels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import app.ui.callbacks.ServiceConsumer;
import app.catalog.NewspaperCache;
import app.core.Resource;
import app.core.ResourceReader;
import app.issue.ResultConsumer;
import app.items.ChannelItem;
import app.repository.ChannelsRepository;
import services.ServiceLocator;
import app.util.CollectionUtils;
import app.util.FlowUtils;
import catalog.FilterFactory;
import catalog.Publication;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ChannelsViewModel extends ViewModel {

    /**
     * Runs the followed-publications load in loadChannels and is disposed in onCleared.
     */
    public final NewspaperCache disposables;
    /**
     * Starts as LoadingState, so buildChannelItems waits until a real result arrives. loadChannels
     * replaces it with the value NewspaperCache.load returns, and ChannelsResultListener replaces
     * it with each delivered result.
     */
    public Resource<List<Publication>> followingResult;

    public final ChannelsRepository repository;
    public final ResourceReader resources;
    /**
     * Posts EmptyState while loading, the first error after withData(null), or a SuccessState list
     * of headers and channels.
     */
    public final MutableLiveData<Resource<List<ChannelItem<?>>>> channelsLiveData;
    public List<String> sourceIds;

    public ChannelsViewModel(ResourceReader resourceManager) {
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");

        this.disposables =
                new NewspaperCache();

        this.repository = new ChannelsRepository(resourceManager);

        this.followingResult =
                new Resource.LoadingState<>();

        this.channelsLiveData = new MutableLiveData<>();

        this.resources = resourceManager;
    }

    // Once both sources and followed channels are loaded, publishes the first error, or the sources
    // split into followed and other channels, each group under its own header.
    public static final void buildChannelItems(ChannelsViewModel vm) {
        // Posts nothing until FlowUtils reports both results completed, so whichever load finishes
        // last builds the list.
        if (FlowUtils.isCompleted(vm.repository.sourcesResult)
                && FlowUtils.isCompleted(vm.followingResult)) {
            Resource<List<Publication>> js
                    = vm
                    .repository
                    .sourcesResult;
            Resource.ErrorState allErrors;

            // When both loads failed, the sources error is the one posted.
            if (js instanceof Resource.ErrorState) {
                allErrors = (Resource.ErrorState) js;
            } else {
                Resource<List<Publication>> err = vm
                        .followingResult;
                if (err instanceof Resource.ErrorState) {
                    allErrors = (Resource.ErrorState) err;
                } else {
                    allErrors = null;
                }
            }
            if (allErrors != null) {
                // An error is posted with withData(null) instead of a partial list.
                vm.channelsLiveData.postValue((Resource) allErrors.withData(null));
            } else {
                MutableLiveData result
                        = vm.channelsLiveData;

                Resource<List<Publication>> collFollowing =
                        vm.followingResult;

                Object items;
                // Missing data in either result gives an empty success list, not an error.
                if (collFollowing != null) {
                    Iterable followingSources
                            = collFollowing
                            .getData();

                    if (followingSources != null) {
                        Iterable allTopics = vm
                                .repository
                                .sourcesResult.getData();
                        if (allTopics == null) {
                            items =
                                    EmptyList.INSTANCE;
                        } else {
                            List newCollection = new ArrayList();
                            List rem = new ArrayList();
                            // Splits the sources by whether any followed publication has the same
                            // cid, keeping source order in each group. The inner do-while leaves
                            // following null when nothing matches. Example: sources A (cid 1), B
                            // (cid 2) and C (cid 3) with followed [C] give newCollection [C] and
                            // rem [A, B]. The cost grows as sources times followed.
                            for (Publication item : (Iterable<Publication>) allTopics) {
                                Iterator followingIterator = followingSources.iterator();
                                Object following;
                                do {
                                    if (!followingIterator.hasNext()) {
                                        following = null;
                                        break;
                                    }
                                    following = followingIterator.next();
                                } while (!Intrinsics.areEqual(((Publication) following).cid, item.cid));

                                if (following != null) {
                                    newCollection.add(item);
                                } else {
                                    rem.add(item);
                                }
                            }

                            final List<ChannelItem<?>> finalResult = new ArrayList<>();


                            // The following header appears only when at least one source is
                            // followed.
                            if (!newCollection.isEmpty()) {

                                String followingTitle =
                                        vm
                                                .resources.getStringResource(R.string.following);

                                ChannelItem.Header header = new ChannelItem.Header(followingTitle);

                                finalResult.add(header);

                                Iterator newIterator = newCollection.iterator();

                                while (newIterator.hasNext()) {

                                    Publication src = (Publication) newIterator.next();

                                    ChannelItem col = new ChannelItem.Channel(src);

                                    finalResult.add(col);
                                }
                            }

                            if (!rem.isEmpty()) {
                                String sourcesTitle;
                                // The second header uses channels_sources when nothing is followed
                                // and channels_other_sources otherwise. The example above yields
                                // [following header, C, other-sources header, A, B].
                                if (newCollection.isEmpty()) {
                                    sourcesTitle =
                                            vm.resources
                                                    .getStringResource(R.string.channels_sources);
                                } else {
                                    sourcesTitle =
                                            vm.resources
                                                    .getStringResource(R.string.channels_other_sources);
                                }
                                ChannelItem.Header header1 = new ChannelItem.Header(sourcesTitle);
                                finalResult.add(header1);
                                Iterator remIterator = rem.iterator();

                                while (remIterator.hasNext()) {

                                    ChannelItem channel

                                            = new ChannelItem.Channel((Publication) remIterator.next());

                                    finalResult
                                            .add(channel);
                                }
                            }

                            items
                                    = finalResult;
                        }
                    } else {
                        items
                                = EmptyList
                                .INSTANCE;
                    }
                } else {
                    items
                            = EmptyList
                            .INSTANCE;
                }
                // Success is posted even when items is empty, for example when there are no
                // sources at all.
                result.postValue(new Resource.SuccessState(items, false));
            }
        }
    }

    @Override
    public final void onCleared() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable. The NewspaperCache is then disposed for good.
        ChannelsRepository repo
                = repository;

        repo.disposables.clear();

        repo.cache.clear();

        this.disposables.dispose();
    }

    public final void loadChannels() {

        // Without a current service nothing loads and channelsLiveData keeps its old value.
        Service s = ServiceLocator.getCurrentService();
        if (s != null) {
            MutableLiveData liveData = this.channelsLiveData;
            // The empty state is posted first, so observers drop the old list while the new data
            // loads.
            Resource.EmptyState empty = new Resource.EmptyState(null, 3);

            liveData.postValue(empty);
            ChannelsRepository sourcesRepository = this.repository;


            // The sources request is skipped only when both sourcesResult and pendingResult are
            // loading, which avoids a second subscription during an in-flight load. In every other
            // case a new request starts, even if the sources had already completed.
            boolean isLoading = FlowUtils.isLoading(sourcesRepository.sourcesResult);
            isLoading = (isLoading && FlowUtils.isLoading(sourcesRepository.pendingResult));


            if (isLoading != true) {
                ChannelsReloadListener reloadListener = new ChannelsReloadListener(this);


                ChannelsRepository repo = this.repository;
                Objects.requireNonNull(repo);

                CompositeDisposable disposables =
                        repo.disposables;

                // The Single is subscribed with a ServiceConsumer and a ResultConsumer, both given
                // the reload listener. The observer is added to the repository's disposables, so
                // onCleared cancels it.
                Single source = repo.loadSources(s);

                ServiceConsumer subscriber = new ServiceConsumer(repo, reloadListener, s, 1);
                ResultConsumer errorConsumer = new ResultConsumer(repo, reloadListener, 1);

                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(subscriber, errorConsumer);


                source.subscribe(observer);

                disposables
                        .add(observer);

            }

            NewspaperCache disps
                    = this.disposables;

            // The favorites load starts on every call, independent of the sources request, with a
            // filter built for this service. Its returned state then replaces followingResult.
            Resource loading =
                    disps.load(FilterFactory.createFavoritesFilter(CollectionUtils.forService(s)), new ChannelsResultListener(this));

            this.followingResult = loading;
        }
    }

}
