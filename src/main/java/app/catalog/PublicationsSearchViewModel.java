package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

import accounts.TaskHandler;
import catalog.FilterFactory;
import m7.qe1;
import app.core.Resource;
import app.sorting.SortingOptions;

/**
 * Holds the search result state and turns queries pushed to the relay into searches.
 */
public final class PublicationsSearchViewModel {
    public NewspaperFilter filter;
    public final androidx.lifecycle.g0_2<Resource<PublicationsSearchResult>> resultLiveData = new androidx.lifecycle.g0_2<>();
    public final rp.k_2 libraryProvider = (rp.k_2) rp.e_2.a(LibraryProviderLambda.INSTANCE);
    public final SortingOptions catalogRepository = new SortingOptions(new qe1(18));
    public SortingOptions.SortOrder sorting = SortingOptions.SortOrder.Relevance;
    public final mp.b_2<PublicationsSearchQuery> queryRelay = new mp.b_2<>();
    public final int pageSize = 18;
    public yo.g_2 featuredDisposable;
    public yo.g_2 searchDisposable;
    public hp.c_2 searchSubscription;

    public PublicationsSearchViewModel() {
        this.filter = FilterFactory.createAllFilter();
        // Starts in the loading state, which resetSearch treats as nothing to reset.
        this.resultLiveData.l(new Resource.LoadingState<>());
        ro.i source = new ap.x_2<>(queryRelay);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Queries from the relay pass through this chain to TaskHandler. The subscription is kept
        // in searchSubscription.
        this.searchSubscription = (hp.c_2) source.f(300L).p(np.a_2.b).j(so.a_2.a()).k(new TaskHandler(this, 7));
    }

    /**
     * Disposes both pending requests and clears the fields, so a second call does nothing.
     */
    public final void dispose() {
        yo.g_2 featured = this.featuredDisposable;
        if (featured != null) {
            vo.b_2.dispose(featured);
            this.featuredDisposable = null;
        }
        yo.g_2 search = this.searchDisposable;
        if (search != null) {
            vo.b_2.dispose(search);
            this.searchDisposable = null;
        }
    }

    /**
     * Always resets the filter to the all filter. Returns false, leaving live data alone, while it
     * is still loading.
     */
    public final boolean resetSearch() {
        this.filter = FilterFactory.createAllFilter();
        if (this.resultLiveData.d() instanceof Resource.LoadingState) {
            return false;
        }
        com.appboy.ui.inappmessage.views.d_2.b(this.resultLiveData);
        return true;
    }

    public final void search(String str, SortingOptions.SortOrder sortOrder) {
        // Each call only pushes a query. The handling happens in the subscription set up by the
        // constructor.
        this.queryRelay.q(new PublicationsSearchQuery(str, sortOrder));
    }
}
