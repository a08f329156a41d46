/*
 * Applies stream values to one of six targets chosen by the value field: an error toast, a
 * publications hub reload on service change, a feed cache readiness flag, a comment thread view, a
 * comments list error, and a full download-state refresh. Target and value must be paired as each
 * branch expects.
 */
package accounts;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapters.AdBlockHolder;

import app.download4.DownloadStateTracker;
import app.home2.PublicationsHubViewModel;
import app.homefeed.CachedFeed;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import comments.CommentThread;

import kotlin.jvm.internal.Intrinsics;

import events.ServicePair;

import java.util.List;

import app.download.MyLibraryCatalog;

import seltanix.CommentsListPresenter;

import io.reactivex.functions.Consumer;

public final class FragmentResultConsumer implements Consumer {
    /**
     * Serves as the case number: 0 to 4 choose their branches, and any other value picks the
     * download-state branch.
     */
    public final int value;
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (value) {
            case 0:
                {
                    Fragment fragment = (AccountDetailsFragment) target;
                    Throwable error = (Throwable) o;
                    int initialState = AccountDetailsFragment.INITIAL_STATE;
                    // Uses the hosting activity as the toast context, unlike the matching error
                    // case in ErrorStateConsumer, which uses getContext.
                    Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                {
                    PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) target;
                    ServicePair event = (ServicePair) o;
                    Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                    // The books repository is cleared before sections are reloaded for the new
                    // service.
                    publicationsHubViewModel.booksRepository.clear();
                    publicationsHubViewModel.loadSections();
                    return;
                }
            case 2:
                {
                    CachedFeed cachedFeed = (CachedFeed) target;
                    List list = (List) o;
                    Intrinsics.checkNotNullParameter(cachedFeed, "this$0");
                    // The list's contents are ignored; its arrival only marks the cache ready.
                    cachedFeed.cacheReady = true;
                    return;
                }
            case 3:
                {
                    BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) target;
                    CommentThread commentThread = (CommentThread) o;
                    baseCommentsThreadView.progressView.setVisibility(View.GONE);
                    baseCommentsThreadView.thread = commentThread;
                    // The adapter is built from the newly stored thread, so the thread is assigned
                    // first, and populate runs after both.
                    baseCommentsThreadView.adapter = new AdBlockHolder(baseCommentsThreadView.thread, baseCommentsThreadView.listener, baseCommentsThreadView.options);
                    baseCommentsThreadView.populate();
                    return;
                }
            case 4:
                ((CommentsListPresenter) target).showError((Throwable) o);
                return;
            default:
                {
                    DownloadStateTracker downloadStateTracker = (DownloadStateTracker) target;
                    MyLibraryCatalog.CatalogChangedEvent event = (MyLibraryCatalog.CatalogChangedEvent) o;
                    Intrinsics.checkNotNullParameter(downloadStateTracker, "this$0");
                    // A catalog change recomputes the states of all items through collectStates,
                    // unlike BookListConsumer case 7, which recomputes a single item.
                    downloadStateTracker.states.onNext(downloadStateTracker.collectStates());
                    return;
                }
        }
    }

    public FragmentResultConsumer(Object target, int value) {
        this.value = value;
        this.target = target;
    }
}
