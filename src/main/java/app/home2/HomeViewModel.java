/*
 * ViewModel that acts as a FilterDataProvider: it exposes filterData and the filter-menu state as
 * LiveData, and it owns a LatestIssuesRepository and a SearchViewModel built in its constructor.
 * onCleared releases the disposables, the search view model and the repository in turn.
 */
package app.home2;

import androidx.lifecycle.LiveData;

import app.catalog.LatestIssuesRepository;
import app.catalog.SearchViewModel;
import app.core.ResourceReader;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import filter.menu.FilterMenuBase;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel implements FilterDataProvider {
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Reads searchViewModel.filter on the first getValue. Because the read is deferred, it sees
     * the searchViewModel assigned later in this constructor, as long as nothing reads it before
     * the constructor ends.
     */
    public final Lazy filterLazy;
    public final LatestIssuesRepository latestIssuesRepository;
    public final SearchViewModel searchViewModel;
    public final MutableLiveData<FilterMenuBase> stateData = new MutableLiveData<>();
    public final MutableLiveData<FilterDataProvider.FilterData> filterData = new MutableLiveData<>();

    public HomeViewModel(ResourceReader resourceReader) {
        // The ResourceReader is only null-checked here and is not stored.
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");

        // lazily reads the filter state of the search view model
        final class FilterStateInitializer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return HomeViewModel.this.searchViewModel.filter;
            }

            FilterStateInitializer() {
                super(0);
            }
        }

        this.filterLazy = (Lazy) LazyKt.lazy(new FilterStateInitializer());
        this.latestIssuesRepository = new LatestIssuesRepository(8, 2);
        this.searchViewModel = new SearchViewModel(true, true, 14);
    }

    @Override
    public final LiveData<FilterDataProvider.FilterData> getFilterData() {
        return this.filterData;
    }

    @Override
    public final MutableLiveData<FilterMenuBase> getState() {
        // StateProvider.getMenuState returns this same MutableLiveData.
        return this.stateData;
    }

    @Override
    public final void onCleared() {
        // clear disposes every pending subscription but leaves the container usable.
        this.disposables.clear();
        this.searchViewModel.reset();
        this.latestIssuesRepository.clearAll();
    }
}
