/*
 * Observes the loading state of an article search and shows it in the results view's status view,
 * labelled with the localized searching text. A null Resource is ignored.
 */
package app.publications.search;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsAllStatusView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.core.Resource;
import app.util.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchLoadingObserver implements Observer {
    public final SearchResultsArticlesView resultsView;

    public SearchLoadingObserver(SearchResultsArticlesView searchResultsArticlesView) {
        this.resultsView = searchResultsArticlesView;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchResultsArticlesView searchResultsArticlesView = this.resultsView;
        Resource resource = (Resource) obj;
        SearchResultsArticlesView.ThemeWrapperFactory staticThemeWrapperFactory = SearchResultsArticlesView.themeFactory;
        Intrinsics.checkNotNullParameter(searchResultsArticlesView, "this$0");
        if (resource != null) {
            SearchResultsAllStatusView searchResultsAllStatusView = searchResultsArticlesView.loadingStatusView;
            if (searchResultsAllStatusView != null) {
                // Showing the status returns at once; the code below runs only when the status
                // view was never set.
                CoroutineUtils.showStatus(resource, searchResultsAllStatusView, searchResultsArticlesView.getContext().getResources().getString(R.string.searching));
                return;
            }
            // loadingStatusView is set later than construction; a Resource arriving before that
            // throws the uninitialized-property exception instead of showing status.
            Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
            throw null;
        }
    }
}
