package app.home2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.x0_2;

import app.catalog.LatestIssuesRepository;
import app.catalog.SearchViewModel;
import app.core.ResourceReader;

import dq.Function0;

import eq.Intrinsics;
import eq.Lambda;

import filter.menu.FilterMenuBase;

import to.CompositeDisposable;

/**
 * Holds the home screen's filter data and menu state, and owns a search model and a latest-issues
 * repository.
 */
public final class HomeViewModel extends x0_2 implements FilterDataProvider {
    public CompositeDisposable disposables = new CompositeDisposable();
    public final rp.k_2 filterLazy;
    public final LatestIssuesRepository latestIssuesRepository;
    public final SearchViewModel searchViewModel;
    public final g0_2<FilterMenuBase> stateData = new g0_2<>();
    public final g0_2<FilterDataProvider.FilterData> filterData = new g0_2<>();

    public HomeViewModel(ResourceReader resourceReader) {
        Intrinsics.f(resourceReader, "resourcesManager");

        // lazily reads the filter state of the search view model
        final class FilterStateInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return HomeViewModel.this.searchViewModel.filterState.filter;
            }

            FilterStateInitializer() {
                super(0);
            }
        }

        // The initializer reads searchViewModel, which is assigned below. It works only because
        // the value is computed on first access, after construction.
        this.filterLazy = (rp.k_2) rp.e_2.a(new FilterStateInitializer());
        this.latestIssuesRepository = new LatestIssuesRepository(8, 2);
        this.searchViewModel = new SearchViewModel(true, true, 14);
    }

    @Override
    public final LiveData<FilterDataProvider.FilterData> getFilterData() {
        // The mutable holder is exposed read-only.
        return this.filterData;
    }

    @Override
    public final g0_2<FilterMenuBase> getState() {
        return this.stateData;
    }

    @Override
    public final void e() {
        // Teardown handles pending subscriptions first, then resets search state and clears cached
        // latest issues.
        this.disposables.d();
        this.searchViewModel.reset();
        this.latestIssuesRepository.clearAll();
    }
}
