/*
 * Observer with two roles, chosen by kind. Kind 0 keeps the publications block at the top of the
 * article search results in step with the publications search. A success with publications inserts
 * a header and a publications row once, at positions 0 and 1, and refreshes them. An empty result,
 * an error or idle hides the block. Any other kind mirrors a refreshing flag onto the hub
 * fragment's swipe-refresh view and, when refreshing ends, reprocesses the fragment's filter
 * arguments with localized magazine and newspaper labels.
 */
package app.publications.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import catalog.Publication;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import items.ListItem;
import app.feed.model.SearchHeader;
import app.core.Resource;
import app.home2.PublicationsHubViewModel;
import app.search.PublicationsHubFragment;

import java.util.Collection;

public final class SearchStateObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public SearchStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                {
                    SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) this.target;
                    Resource resource = (Resource) value;
                    if (resource instanceof Resource.SuccessState) {
                        Collection<Publication> collection = (Collection) ((PublicationsSearchResult) ((Resource.SuccessState) resource).data)
                                .getNewspapers().getData();
                        // A null or empty newspaper list hides the block, just as error and idle
                        // do. A loading state changes nothing.
                        if (collection == null || collection.isEmpty()) {
                            adapter.hidePublicationsSection();
                        } else {
                            // The block is inserted only when absent, so repeated successes just
                            // refresh it.
                            if (!adapter.hasPublicationsSection()) {
                                adapter.listItems.add(0, new ListItem(new SearchHeader(SearchHeader.SearchHeaderType.SEARCH_PUBLICATIONS)));
                                adapter.listItems.add(1, new ListItem(new SearchResultsArticlesView.PublicationsItem()));
                                // Both rows sit ahead of all other items, so headerCount grows by
                                // 2 to match. The shown callback fires only on this insertion.
                                adapter.headerCount += 2;
                                adapter.notifyItemRangeInserted(0, 2);
                                Function0<Unit> onPublicationsShown = adapter.onPublicationsShown;
                                if (onPublicationsShown != null) {
                                    onPublicationsShown.invoke();
                                }
                            }
                            // The refresh runs on every non-empty success, including the one that
                            // just inserted the rows.
                            adapter.refreshPublications();
                        }
                    } else if (resource instanceof Resource.ErrorState) {
                        adapter.hidePublicationsSection();
                    } else if (resource instanceof Resource.IdleState) {
                        adapter.hidePublicationsSection();
                    }
                    return;
                }
            default:
                PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.target;
                Boolean refreshing = (Boolean) value;
                SwipeRefreshLayout swipeRefreshLayout = publicationsHubFragment.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    // The value is unboxed here, so it must not be null.
                    swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
                }
                // Filter arguments are processed only on a false emission, when refreshing has
                // ended.
                if (Intrinsics.areEqual(refreshing, Boolean.FALSE)) {
                    PublicationsHubViewModel viewModel = publicationsHubFragment.viewModel;
                    if (viewModel != null) {
                        Bundle arguments = publicationsHubFragment.getArgs();
                        String magazinesLabel = publicationsHubFragment.getCurrentContext().getString(R.string.magazines);
                        String newspapersLabel = publicationsHubFragment.getCurrentContext().getString(R.string.newspapers);
                        viewModel.processFilterArgs(arguments, magazinesLabel, newspapersLabel);
                        return;
                    }
                    // A missing viewModel is reported as an uninitialized property and throws, so
                    // the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
