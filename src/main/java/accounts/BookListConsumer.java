/*
 * Applies values from reactive streams to a target object, with the case number chosen at
 * construction deciding both the target's type and what the value means. The value can be social
 * account data, a book list, a search or hub error, a service change, an issue-loading error, a
 * comment list, a library item state, or a disposable to schedule with. Each branch casts without
 * checking, so target and case must match.
 */
package accounts;

import adapters.AdBlockHolder;

import app.catalog.LatestIssuesRepository;
import app.core.ErrorResult;
import app.core.Resource;
import app.di2.AppContainer;
import app.download4.DownloadStateTracker;
import app.home2.HubSectionViewModel;
import app.library2.DefaultBooksRepository;

import books.BookLibraryItem;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import kotlin.jvm.internal.Intrinsics;

import events.LibraryItemState;
import events.ServicePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jobs.ScheduledJob;

import app.library.LibraryItem;

import app.article.presenter.IssueReaderPresenter;

import mvi.BaseViewModel;

import seltanix.CommentsListPresenter;

import search.LoadingChanged;
import app.catalog.SearchState;
import search.SearchViewModel;

import storage.StoragePaths;

import tasks.DisposeTask;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import timber.log.Timber;

public final class BookListConsumer implements Consumer {
    /**
     * Values 0 to 7 select their own branches; any other value runs the job-scheduling branch.
     */
    public final int caseId;
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (caseId) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    Pair pair = (Pair) o;
                    int initialState = AccountDetailsFragment.INITIAL_STATE;
                    Objects.requireNonNull(fragment);
                    // The pair's first element is a map whose values become the social accounts,
                    // and the second is the profile map; the content is redrawn only after both
                    // are set.
                    fragment.socialAccounts = ((Map) pair.getFirst()).values();
                    fragment.socialProfiles = (Map) pair.getSecond();
                    fragment.updateContent();
                    return;
                }
            case 1:
                {
                    DefaultBooksRepository repository = (DefaultBooksRepository) target;
                    List list = (List) o;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    // The whole list is cached before the library is brought in line with it.
                    repository.cachedBooks = list;
                    Intrinsics.checkNotNullExpressionValue(list, "activeBooks");
                    for (Book book : (List<Book>) list) {
                        String cid = book.cid;
                        // Books without a library entry get one
                        if (((ArrayList) AppContainer.getInstance().getLibraryStorage().findByCid(cid)).isEmpty()) {
                            // The new item's file path is derived from the item itself, so it is
                            // set before the item is stored.
                            LibraryItem item = new BookLibraryItem(book, null);
                            item.filePath = StoragePaths.pathFor(item);
                            AppContainer.getInstance().getLibraryStorage().add(item);
                        }
                    }
                    return;
                }
            case 2:
                {
                    BaseViewModel viewModel = (SearchViewModel) target;
                    Throwable error = (Throwable) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Loading is switched off before the error result is merged into the current
                    // state, which is read from state and written back through mutableState.
                    viewModel.dispatch(new LoadingChanged(false));
                    SearchState state = SearchState.withResult((SearchState) viewModel.state.getValue(), new ErrorResult<>(error));
                    viewModel.mutableState.setValue(state);
                    return;
                }
            case 3:
                {
                    LatestIssuesRepository repository = (LatestIssuesRepository) target;
                    ServicePair event = (ServicePair) o;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    // The service pair itself is not read; any service change triggers a full
                    // refresh.
                    repository.refresh();
                    return;
                }
            case 4:
                {
                    HubSectionViewModel viewModel = (HubSectionViewModel) target;
                    Throwable error = (Throwable) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Timber.e(error);
                    // The error is logged, then an error resource with the server-contact text
                    // from the view model's resources is posted, so this may run off the main
                    // thread.
                    viewModel.message.postValue(new Resource.Error<>(viewModel.resources.getString(R.string.error_contacting_server), true, null, 12));
                    return;
                }
            case 5:
                {
                    IssueReaderPresenter presenter = (IssueReaderPresenter) target;
                    Throwable error = (Throwable) o;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    // The issue's articles could not be loaded: the listeners (the player) hear of the error.
                    presenter.listeners.onError(error);
                    return;
                }
            case 6:
                {
                    CommentsListPresenter presenter = (CommentsListPresenter) target;
                    List list = (List) o;
                    int defaultMode = CommentsListPresenter.DEFAULT_MODE;
                    AdBlockHolder adapter = presenter.adapter;
                    // Items are replaced wholesale and the adapter is told of a full change before
                    // the empty state is updated.
                    adapter.setItems(presenter.toItems(list));
                    adapter.notifyDataSetChanged();
                    presenter.updateEmptyState();
                    return;
                }
            case 7:
                {
                    DownloadStateTracker tracker = (DownloadStateTracker) target;
                    LibraryItemState event = (LibraryItemState) o;
                    Intrinsics.checkNotNullParameter(tracker, "this$0");
                    // Only the state of the item named in the event is recomputed and emitted on
                    // the states stream.
                    tracker.states.onNext(tracker.stateOf(event.item));
                    return;
                }
            default:
                {
                    ScheduledJob job = (ScheduledJob) target;
                    Disposable disposable = (Disposable) o;
                    Objects.requireNonNull(job);
                    // The received disposable is handed to the scheduler wrapped in a DisposeTask,
                    // together with the job's key and params, and the returned registration is
                    // kept on the job.
                    job.registration = AppContainer.getInstance().getJobScheduler().schedule(job.key, job.params, new DisposeTask(disposable, 1));
                    return;
                }
        }
    }

    public BookListConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
