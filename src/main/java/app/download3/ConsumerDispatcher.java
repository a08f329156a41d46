/*
 * Gathers many small reactive callbacks into one class: target carries whatever each callback acts
 * on, and kind selects the branch inside accept. The same kind number means different things per
 * interface. Kind 2, for example, is a text-scale refresh in the one-argument accept but a payment
 * result in the two-argument one, so an instance must be used only through the interface its kind
 * was built for. test, cancel and onRetry ignore kind and always cast target to one fixed type.
 */
package app.download3;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import app.issue.Article;
import app.download.MyLibraryCatalog;
import app.download4.LibraryItemViewModel;
import app.core.BaseDialogController;
import app.openflow.ArticleOpenManager;
import app.homefeed.ArticleTtsProcessor;
import app.content.ContentUrls;
import app.filters.FilterRepository;
import app.home2.PublicationsHubViewModel;
import app.ui3.AuthorizationFragment;
import app.search3.CollectionFragment;
import app.social.FollowState;
import app.seltanix.scroll.TextScaler;
import app.main.observers.FragmentAddInitializer;
import app.premium.PaymentViewModel;
import bus.EventBus;
import logging.Logger2;
import app.services.ServiceHolder;
import requests.AsyncOperation;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.tasks.Cancellable;
import observers.Subscription;
import app.ui4.BaseFragment2;
import app.ixdadex.ArticleFragment;
import events.ArticleEvent;
import events.ProfileFollowers;
import events.ServiceFlag;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

// Shared callback implementation; kind selects which target and action are used.
public final class ConsumerDispatcher implements Consumer, Cancellable, BaseDialogController.RetryListener, BiConsumer, Predicate {

    /**
     * Values 0 to 8 have their own cases in the one-argument accept, and any other value falls to
     * the AsyncOperation release. The two-argument accept only distinguishes 2 from everything
     * else.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever branch kind and the called interface
     * select.
     */
    public final Object target;

    public ConsumerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object p1) {
        switch (kind) {
            case 0: {
                DownloadService service = (DownloadService) this.target;
                MyLibraryCatalog.CatalogChangedEvent it = (MyLibraryCatalog.CatalogChangedEvent) p1;
                // The event contents are not read: any catalog change restarts downloading of all
                // items, with false as the second argument.
                service.startDownloading(DownloadService.DownloadRequest.allItems(), false);
                break;
            }
            case 1: {
                String profileId = (String) this.target;
                FollowState it = (FollowState) p1;
                // Re-posts the delivered follow state on the event bus, paired with the profile id
                // held as target.
                EventBus.instance.post(new ProfileFollowers(profileId, it));
                break;
            }
            case 2: {
                FlowFragment fragment = (FlowFragment) this.target;
                TextScaler.ScaleChangedEvent it = (TextScaler.ScaleChangedEvent) p1;
                // A text scale change only forces the list to rebind; a fragment with no list or
                // adapter yet is skipped.
                RecyclerView recyclerView = fragment.getRecyclerView();
                if (recyclerView != null) {
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 3: {
                ArticleOpenManager manager = (ArticleOpenManager) this.target;
                MyLibraryCatalog.MessagesUpdatedEvent it = (MyLibraryCatalog.MessagesUpdatedEvent) p1;
                // A failing reload is reported here instead of being thrown back into the stream.
                try {
                    manager.reload();
                } catch (Throwable ex) {
                    Logger2.report(ex);
                }
                break;
            }
            case 4: {
                Main main = (Main) this.target;
                Article it = (Article) p1;
                (new ArticleTtsProcessor(main)).process(it);
                RouterFragment router = main.dialogRouterFragment;

                ArticleFragment fragment = new ArticleFragment();
                fragment.setInitialArticle(it);
                FragmentAddInitializer initializer = FragmentAddInitializer.instance;
                router.openFragment(fragment, null, initializer);
                break;
            }
            case 5: {
                CollectionFragment fragment = (CollectionFragment) this.target;
                ArticleEvent it = (ArticleEvent) p1;
                fragment.refreshArticle(it.article);
                break;
            }
            case 6: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                Boolean isBooksAvailable = (Boolean) p1;

                // Evict everything from the filter caches
                FilterRepository repository = FilterRepository.getInstance();
                // Each cache is trimmed under its own lock, and a failure in one is reported
                // without skipping the next.
                synchronized (repository.filterCache) {
                    try {
                        repository.filterCache.trimToSize(-1);
                    } catch (Throwable ex) {
                        Logger2.report(ex);
                    }
                }

                synchronized (repository.countryCache) {
                    try {
                        repository.countryCache.trimToSize(-1);
                    } catch (Throwable ex) {
                        Logger2.report(ex);
                    }
                }

                synchronized (repository.countryFilterCache) {
                    try {
                        repository.countryFilterCache.trimToSize(-1);
                    } catch (Throwable ex) {
                        Logger2.report(ex);
                    }
                }

                if (viewModel.getCurrentService() != null) {
                    // blockingGet waits on the current thread for the single value; with no
                    // current service, lastQuery keeps its old value.
                    viewModel.lastQuery = (String) ContentUrls.getThumbnailUrls(viewModel.getCurrentService()).blockingGet();
                }

                // Runs whether or not a current service exists, using the boolean the stream
                // delivered.
                viewModel.loadCategories(isBooksAvailable);

                break;
            }

            case 7: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.target;
                Throwable it = (Throwable) p1;
                // Hides the progress view and shows the error's localized message as a long toast.
                view.progressView.setVisibility(View.GONE);
                Toast.makeText(view.getContext(), it.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            case 8: {
                LibraryItemViewModel viewModel = (LibraryItemViewModel) this.target;
                Boolean selectionActive = (Boolean) p1;

                // The assignment stores the new flag and the test reads it. Only when selection
                // turns off is edit mode left and the current isSelected value pushed to the
                // subject; turning it on changes nothing else.
                if (!(viewModel.selectionActive = selectionActive.booleanValue())) {
                    viewModel.inEditMode = false;
                    viewModel.isInEditModeSubject.onNext(viewModel.isSelected());
                }

                break;
            }
            default: {
                ((AsyncOperation) this.target).release();
                break;
            }
        }
    }

    @Override
    public void accept(Object p1, Object p2) {
        // Kind 2 applies an issues response to a PaymentViewModel. Every other kind treats target
        // as a PublicationsHubViewModel and the pair as a Document result. The Throwable is not
        // examined in either branch.
        switch (this.kind) {
            case 2: {
                PaymentViewModel viewModel = (PaymentViewModel) this.target;
                GetIssuesResponse response = (GetIssuesResponse) p1;
                Throwable error = (Throwable) p2;
                // A null response, as delivered on failure, skips the copy, but
                // refreshPaymentState still runs in both outcomes.
                if (response != null) {
                    viewModel.getIssuesResponse().setIssues(response.issues);
                    viewModel.getIssuesResponse().totalCount = response.totalCount;
                    viewModel.getIssuesResponse().setFilters(response.filters);
                }

                viewModel.refreshPaymentState(false);
                break;
            }
            default: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                Document document = (Document) p1;
                Throwable error = (Throwable) p2;
                // Only a delivered document opens; on error nothing is emitted.
                if (document != null) {
                    viewModel.emitEvent(new PublicationsHubViewModel.HubEvent.OpenDocument(document));
                }
            }
        }
    }

    @Override
    public boolean test(Object p1) {
        ServiceHolder holder = (ServiceHolder) this.target;
        ServiceFlag it = (ServiceFlag) p1;
        // Keeps flags whose service equals the holder's service; Objects.equals also counts null
        // on both sides as a match.
        return Objects.equals(it.service, holder.service);
    }

    @Override
    public void cancel(Subscription p1) {
        ((ScheduledFuture<?>) this.target).cancel(false);
    }

    @Override
    public void onRetry() {
        // Retry closes the authorization screen by removing it from its router; if it has no
        // router, nothing happens.
        BaseFragment2 fragment = (AuthorizationFragment) this.target;
        RouterFragment routerFragment = fragment.getRouterFragment();
        if (routerFragment != null) {
            routerFragment.removeFragment(fragment);
        }
    }


}
