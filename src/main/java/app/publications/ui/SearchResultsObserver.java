/*
 * Observer with two roles, chosen by kind. Kind 0 drives the article search results list: it maps
 * each Resource state onto the adapter's items, header rows, placeholders, results flag and
 * end-of-list flag, and notifies the RecyclerView of the ranges it inserts. On success it clears
 * the adapter, then either appends the part of the result past its start offset or shows the whole
 * result. Any other kind passes new filter data to the publications hub fragment so it refreshes
 * its sections.
 */
package app.publications.ui;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.util.List;

import app.core.Resource;
import app.di2.AppContainer;
import app.home2.FilterDataProvider;
import app.home2.SearchViewModel2;
import app.search.PublicationsHubFragment;
import listitems.PlaceholderItem;
import items.ArticleResult;

public final class SearchResultsObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public SearchResultsObserver(Object target, int kind) {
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
                        Resource.SuccessState success = (Resource.SuccessState) resource;
                        // A result the adapter does not accept is dropped, and the list stays as
                        // it was.
                        if (adapter.acceptsResult((ArticlesSearchResult) success.data)) {
                            // In combined mode, the articles header is added before clearing and
                            // before headerCount is read below.
                            if (adapter.combinedMode) {
                                adapter.addArticlesHeader();
                            }
                            adapter.isClearing = true;
                            adapter.clearItems();
                            adapter.isClearing = false;
                            int startOffset = ((ArticlesSearchResult) success.data).getStartOffset();
                            List<ArticleResult> items = ((ArticlesSearchResult) success.data).getItems();
                            // A nonzero start offset marks a later page, but it is appended only
                            // while the adapter still holds content. Otherwise it falls through
                            // and is shown like a first page.
                            if (startOffset != 0 && !adapter.isContentEmpty()) {
                                // Next page: append only the items past the current offset
                                int size = adapter.listItems.size();
                                // The result holds every item from 0, so the new page is the part
                                // from startOffset on. For example, 30 items with offset 20 append
                                // 10 rows at the old list size. A result no longer than the offset
                                // adds nothing and marks the end.
                                if (items != null && items.size() > startOffset) {
                                    List<ArticleResult> page = items.subList(startOffset, items.size());
                                    adapter.listItems.addAll(adapter.toListItems(page));
                                    adapter.notifyItemRangeInserted(size, page.size());
                                    // Which pager section this list stands for depends on combined
                                    // mode. Tracking fires only when that section is the one
                                    // currently selected.
                                    SearchPagerAdapter.SearchSection section = adapter.combinedMode
                                            ? SearchPagerAdapter.SearchSection.All
                                            : SearchPagerAdapter.SearchSection.Articles;
                                    // If viewModelRef.get() returns null or the selected-section
                                    // LiveData is absent, current stays null. Null equals no
                                    // section, so nothing is tracked.
                                    SearchViewModel2 searchViewModel = adapter.viewModelRef.get();
                                    LiveData selectedSection;
                                    SearchPagerAdapter.SearchSection current;
                                    if (searchViewModel != null && (selectedSection = searchViewModel.selectedSection) != null) {
                                        current = (SearchPagerAdapter.SearchSection) selectedSection.getValue();
                                    } else {
                                        current = null;
                                    }
                                    if (current == section) {
                                        // The tracked count is the full result size, 30 in the
                                        // example above, not the 10 rows appended.
                                        AppContainer.getInstance().trackerProvider.trackArticleResults(items.size(), adapter.combinedMode);
                                    }
                                } else {
                                    adapter.reachedEnd = true;
                                }
                            } else if (items != null && !items.isEmpty()) {
                                // The range notified includes header rows. For example, 20 items
                                // with one header announce 21 rows starting at the old size.
                                adapter.setHasResults(true);
                                int size = adapter.listItems.size();
                                int headerCount = adapter.headerCount();
                                adapter.listItems.addAll(adapter.toListItems(items));
                                adapter.notifyItemRangeInserted(size, items.size() + headerCount);
                                // A non-empty first page clears reachedEnd, which reopens paging.
                                adapter.reachedEnd = false;
                            } else {
                                // An empty or null result sets the no-results state and stops
                                // further paging.
                                adapter.setHasResults(false);
                                adapter.reachedEnd = true;
                            }
                        }
                    } else if (resource instanceof Resource.LoadingState) {
                        // While loading in combined mode, the articles header is added, and if any
                        // header rows exist, that many rows are announced at the current list
                        // size.
                        if (adapter.combinedMode) {
                            adapter.addArticlesHeader();
                            int size = adapter.listItems.size();
                            int headerCount = adapter.headerCount();
                            if (headerCount > 0) {
                                adapter.notifyItemRangeInserted(size, headerCount);
                            }
                        }
                        // With no cached items, three placeholder rows stand in as the last three
                        // positions. For example, a list of 1 grows to 4 and positions 1 to 3 are
                        // announced.
                        if (adapter.cachedItems().isEmpty()) {
                            adapter.listItems.add(new PlaceholderItem());
                            adapter.listItems.add(new PlaceholderItem());
                            adapter.listItems.add(new PlaceholderItem());
                            adapter.notifyItemRangeInserted(adapter.listItems.size() - 3, 3);
                        } else {
                            // Cached items are added only into empty content, so repeated loading
                            // states do not add them twice.
                            if (adapter.isContentEmpty()) {
                                List<ArticleResult> cached = adapter.cachedItems();
                                int size = adapter.listItems.size();
                                int headerCount = adapter.headerCount();
                                adapter.listItems.addAll(adapter.toListItems(cached));
                                adapter.notifyItemRangeInserted(size, cached.size() + headerCount);
                            }
                            // onLoadingStarted runs only when a cache exists, never after
                            // placeholders are added.
                            adapter.onLoadingStarted();
                        }
                    } else if (resource instanceof Resource.ErrorState) {
                        // An error clears the list and the results flag and shows a long
                        // network-error toast using the application context. reachedEnd is left as
                        // it was.
                        if (adapter.combinedMode) {
                            adapter.addArticlesHeader();
                        }
                        adapter.isClearing = true;
                        adapter.clearItems();
                        adapter.isClearing = false;
                        adapter.setHasResults(false);
                        Toast.makeText(AppContainer.getInstance().context,
                                AppContainer.getInstance().context.getString(R.string.error_network_error),
                                Toast.LENGTH_LONG).show();
                    } else if (resource instanceof Resource.IdleState) {
                        // Idle clears the list and the results flag, with no toast and no header.
                        adapter.isClearing = true;
                        adapter.clearItems();
                        adapter.isClearing = false;
                        adapter.setHasResults(false);
                    }
                    return;
                }
            default:
                {
                    PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.target;
                    FilterDataProvider.FilterData filterData = (FilterDataProvider.FilterData) value;
                    // New filter data refreshes the hub sections, passing false as the second
                    // argument.
                    publicationsHubFragment.refreshSections(filterData.filter, false);
                    return;
                }
        }
    }
}
