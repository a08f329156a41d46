/*
 * A single RxJava Consumer serves many subscriptions, and kind selects both the target's type and
 * the emitted value's type. Each branch casts target and value, then reacts. The reactions are
 * reloading subscriptions, scheduling reachability refreshes, updating book availability,
 * reloading a feed, hub or catalog, dismissing a progress dialog, forwarding comment errors to a
 * Handler, fetching collections, or syncing a favorite flag. Kinds 0 through 9 are explicit, and
 * every other kind is handled as a NewspaperCellHolder update.
 */
package app.ui2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Message;

import app.auth.PianoAuthFragment;
import app.callbacks3.ResultDispatcher;
import app.catalog.FeaturedFilterPredicate;
import app.catalog.NewspaperCache;
import app.content.CollectionApi;
import app.core.Maybe;
import app.core.ReachabilityMonitor;
import app.core.Resource;
import app.feed.holders.NewspaperCellHolder;
import app.home2.CatalogStatusViewModel;
import app.home2.PublicationsHubViewModel;
import app.event.FeedEvent;
import app.homefeed2.FeedViewModel;
import app.library2.DefaultBooksRepository;
import app.offline.CollectionRepository;

import bus.EventBus;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import app.download.MyLibraryCatalog.CatalogChangedEvent;
import events.HubRefreshEvent;
import events.LinkItem;
import events.Rect2;
import events.ServiceEvent;
import events.ServicePair;

public final class ResultConsumer implements Consumer {

    /**
     * Fixed at construction. If the target or value has a different runtime type than the kind
     * expects, accept throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public ResultConsumer(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                SubscriptionPresenter presenter = (SubscriptionPresenter) this.target;

                ServiceEvent event = (ServiceEvent) value;

                Service service = event.service;

                // Reloads silently only when the service exists, is synced and is activated;
                // SubscriptionPresenter subscribes this branch to ServiceEvent on the main thread.
                if (service != null && service.synced && service.isActivated()) {
                    presenter.loadSubscriptions(true);
                }

                break;
            }
            case 1: {
                ReachabilityMonitor monitor = (ReachabilityMonitor) this.target;

                Boolean available = (Boolean) value;

                // Only refresh while the subject still has subscribers.
                if (monitor.subject.hasObservers()) {
                    ReachabilityMonitor.scheduleRefresh(monitor);
                }

                break;
            }
            case 2: {
                DefaultBooksRepository repository = (DefaultBooksRepository) this.target;

                BookPagedResult result = (BookPagedResult) value;

                PagedResultMetadata meta = result.metadata;

                boolean availableState = false;

                if (meta != null) {
                    Integer total = meta.total;

                    // Example: a total of 12 gives true, while a total of 0, a null total or null
                    // metadata all leave false.
                    if (total != null && total > 0) {
                        availableState = true;
                    }
                }

                // Replaces the state with a fresh success value on each emission.
                repository.availableState = new Resource.SuccessState<Boolean>(availableState, false);

                break;
            }
            case 3: {
                FeedViewModel viewModel = (FeedViewModel) this.target;

                Rect2 r = (Rect2) value;

                // Each Rect2 emission triggers one Reload event on the feed.
                viewModel.dispatch(FeedEvent.Reload.INSTANCE);

                break;
            }
            case 4: {
                PianoAuthFragment fragment = (PianoAuthFragment) this.target;

                Throwable t = (Throwable) value;

                Dialog dialog = fragment.progressDialog;

                // A null progressDialog means the lateinit property was never set, and Kotlin's
                // intrinsic throws UninitializedPropertyAccessException naming it.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
                break;
            }
            case 5: {
                NewspaperCache cache = (NewspaperCache) this.target;

                CatalogChangedEvent event = (CatalogChangedEvent) value;

                // Featured filters are dropped from the cache before LinkItem is posted on the
                // bus.
                cache.removeFilters(FeaturedFilterPredicate.INSTANCE);
                EventBus.INSTANCE.post(new LinkItem());

                break;
            }
            case 6: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;

                HubRefreshEvent event = (HubRefreshEvent) value;

                viewModel.loadSections();

                break;
            }
            case 7: {
                CatalogStatusViewModel viewModel = (CatalogStatusViewModel) this.target;

                ServicePair servicePair = (ServicePair) value;

                Service service = servicePair.first;

                boolean synced = false;

                if (service != null) {
                    synced = service.synced;
                }

                if (synced) {
                    // Only a non-null, synced first service of the pair triggers loadCatalog;
                    // otherwise the event is ignored.
                    viewModel.loadCatalog(service);
                }

                break;
            }
            case 8: {
                AddCommentView commentView = (AddCommentView) this.target;

                Throwable t = (Throwable) value;

                // Logs the error, then queues two messages in order: an empty one with what
                // 200005, then one with what 500001 that carries the Throwable as obj.
                timber.log.Timber.e(t);

                commentView.handler.sendEmptyMessage(200005);

                Message msg = new Message();

                msg.what = 500001;
                msg.obj = t;

                commentView.handler.sendMessage(msg);
                break;
            }
            case 9: {
                CollectionRepository repository = (CollectionRepository) this.target;

                ServicePair pair = (ServicePair) value;
                // The pair's second service is stored on the repository before the request starts.
                repository.service = pair.second;

                io.reactivex.Single res = CollectionApi.fetchCollections(pair.second);
                ResultDispatcher dispatcher = new ResultDispatcher(repository, 14);
                io.reactivex.Single single = res.doOnSuccess(dispatcher);

                // Subscribing with no arguments starts the request; the result reaches the
                // repository only through ResultDispatcher kind 14 in doOnSuccess.
                single.subscribe();

                break;
            }
            default: {
                NewspaperCellHolder holder = (NewspaperCellHolder) this.target;

                Maybe maybe = (Maybe) value;

                Publication item = (Publication) maybe.value;

                // An empty Maybe changes nothing. Otherwise the favorite flag is copied to both
                // the holder and its item before the view state is refreshed.
                if (item != null) {
                    holder.favorite = holder.item.favorite = item.favorite;
                    holder.updateFavoriteState();
                }

                break;
            }
        }
    }
}
