/*
 * Tracks which search section the pager shows and copies it into the search view model's
 * filterState. Moving onto the Articles section from another section first applies any pending
 * article query. The view model is held through a weak reference, so page changes after it has
 * been collected update nothing.
 */
package app.search;

import androidx.viewpager2.widget.ViewPager2;

import app.home2.SearchViewModel2;
import app.publications.ui.SearchPagerAdapter;

import java.lang.ref.WeakReference;

public final class ArticlesPageListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Starts as All, so the first move to Articles always counts as a change.
     */
    public SearchPagerAdapter.SearchSection currentMode = SearchPagerAdapter.SearchSection.All;
    public final SearchPagerAdapter modes;
    public final WeakReference<SearchViewModel2> viewModel;

    public ArticlesPageListener(SearchResultsFragment fragment, SearchPagerAdapter pagerAdapter) {
        super();
        this.modes = pagerAdapter;
        SearchViewModel2 searchViewModel2 = fragment.viewModel;
        // The fragment's view model must be initialised when the listener is built, or an
        // uninitialised-property exception is thrown.
        if (searchViewModel2 != null) {
            this.viewModel = new WeakReference<>(searchViewModel2);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        // Copies the adapter's sections into a list on every call and indexes it by position. A
        // position outside the list throws IndexOutOfBoundsException.
        SearchPagerAdapter.SearchSection searchSection = (SearchPagerAdapter.SearchSection) kotlin.collections.CollectionsKt.toList(this.modes.sections).get(position);
        if (searchSection != this.currentMode && searchSection == SearchPagerAdapter.SearchSection.Articles) {
            SearchViewModel2 searchViewModel2 = this.viewModel.get();
            if (searchViewModel2 != null) {
                searchViewModel2.applyPendingArticleQuery();
            }
        }
        // Updated even when unchanged, so the next call compares against the page now shown.
        this.currentMode = searchSection;
        SearchViewModel2 searchViewModel22 = this.viewModel.get();
        if (searchViewModel22 != null) {
            androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchSection> filterState = searchViewModel22.filterState;
            if (filterState != null) {
                // setValue, unlike postValue, must be called on the main thread.
                filterState.setValue(searchSection);
            }
        }
    }
}
