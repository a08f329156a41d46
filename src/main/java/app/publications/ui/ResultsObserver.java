/*
 * One Observer class carries three LiveData reactions, picked by the classId given at
 * construction, and each casts the stored target to its own type. Id 0 takes a Resource of book
 * results and adds or removes the books header and carousel in the search results adapter. Id 1
 * takes a Boolean and, only when it is null, republishes the fragment's location-permission state
 * to the banners live data. Any other id takes a HomeFeedSection, shows it on the articles view
 * and posts null back to the view model's feedSection.
 */
package app.publications.ui;

import androidx.lifecycle.Observer;

import app.core.Resource;
import app.home2.PublicationsHubViewModel;
import app.home2.SearchViewModel2;
import items.ListItem;
import app.feed.model.SearchHeader;
import app.search.PublicationsHubFragment;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.LinkedList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class ResultsObserver implements Observer {
    /**
     * 0 and 1 select their own branches; every other value runs the section branch.
     */
    public final int classId;
    /**
     * Its runtime type must match the branch chosen by classId, or the cast in onChanged throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        // classId selects which of the grouped observer bodies runs
        switch (this.classId) {
            case 0: {
                SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) this.target;
                Resource resource = (Resource) value;
                if (resource instanceof Resource.SuccessState) {
                    // An empty success list is handled like error and loading: the carousel is
                    // removed.
                    if (((List) ((Resource.SuccessState) resource).data).isEmpty()) {
                        adapter.removeBooksCarousel();
                    } else {
                        int headerCount;
                        // headerCount is the insertion index: two leading rows in the publications
                        // section, otherwise row 0.
                        if (adapter.isPublicationsSection()) {
                            headerCount = 2;
                        } else {
                            headerCount = 0;
                        }
                        LinkedList linkedList = adapter.data;
                        // Looks for an existing books header so repeated successes don't add a
                        // second one.
                        int missingBooksHeader = 1;
                        for (Object item : linkedList) {
                            if (adapter.isSearchBooksSection((ListItem) item)) {
                                missingBooksHeader = 0;
                                break;
                            }
                        }
                        int inserted;
                        if (missingBooksHeader != 0) {
                            // The header goes at headerCount and the carousel right after it, at
                            // headerCount + 1.
                            adapter.data.add(headerCount, new ListItem(new SearchHeader(SearchHeader.SearchHeaderType.SEARCH_BOOKS)));
                            inserted = 1;
                        } else {
                            inserted = 0;
                        }
                        LinkedList linkedList2 = adapter.data;
                        // Same duplicate check for the carousel, which is added even when the
                        // header already existed.
                        int missingCarousel = 1;
                        for (Object item : linkedList2) {
                            if (adapter.isBooksCarouselItem((ListItem) item)) {
                                missingCarousel = 0;
                                break;
                            }
                        }
                        if (missingCarousel != 0) {
                            adapter.data.add(headerCount + 1, new ListItem(new SearchResultsArticlesView.BooksCarouselItem()));
                            inserted++;
                        }
                        // Example: publications section with neither row present inserts rows 2
                        // and 3, adds 2 to headerCount and notifies (2, 2); with both present,
                        // inserted stays 0 and the notified range is empty.
                        adapter.headerCount += inserted;
                        adapter.notifyItemRangeInserted(headerCount, inserted);
                        adapter.addLoadStoriesItem();
                    }
                } else if (resource instanceof Resource.ErrorState) {
                    adapter.removeBooksCarousel();
                } else if (resource instanceof Resource.LoadingState) {
                    adapter.removeBooksCarousel();
                }
                return;
            }
            case 1: {
                PublicationsHubFragment fragment = (PublicationsHubFragment) this.target;
                Boolean granted = (Boolean) value;
                PublicationsHubFragment.Companion companion = PublicationsHubFragment.Companion;
                // TRUE and FALSE do nothing; only null triggers the republish.
                if (granted == null) {
                    PublicationsHubViewModel publicationsHubViewModel = fragment.viewModel;
                    if (publicationsHubViewModel == null) {
                        // Reading the viewModel before it is set throws Kotlin's
                        // uninitialized-property exception.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else {
                        publicationsHubViewModel.homescreenBannersLiveData.postValue(fragment.hasLocationPermission());
                    }
                }
                return;
            }
            default: {
                SearchResultsArticlesView articlesView = (SearchResultsArticlesView) this.target;
                HomeFeedSection section = (HomeFeedSection) value;
                SearchResultsArticlesView.ThemeWrapperFactory themeWrapperFactory = SearchResultsArticlesView.themeFactory;
                // A null section is ignored, so the null posted below doesn't cause another show.
                if (section != null) {
                    articlesView.showSection(section);
                    // The view model is weak; if it is gone, the section is still shown but not
                    // reset.
                    SearchViewModel2 viewModel = articlesView.viewModelRef.get();
                    MutableLiveData<HomeFeedSection> feedSectionLiveData;
                    if (viewModel != null) {
                        feedSectionLiveData = viewModel.feedSection;
                    } else {
                        feedSectionLiveData = null;
                    }
                    if (feedSectionLiveData != null) {
                        feedSectionLiveData.postValue(null);
                    }
                }
                return;
            }
        }
    }

    public ResultsObserver(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }
}
