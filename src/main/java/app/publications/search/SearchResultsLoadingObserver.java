/*
 * Shows the loading state of a search resource on the results view's LoadingStatusView, with the
 * searching string from the given context's resources as its label.
 */
package app.publications.search;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import app.util.CoroutineUtils;

public final class SearchResultsLoadingObserver implements Observer {
    public final SearchResultsPublicationsView view;
    public final Context context;

    public SearchResultsLoadingObserver(SearchResultsPublicationsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchResultsPublicationsView view2 = this.view;
        Context context = this.context;
        Resource it = (Resource) obj;
        int i = SearchResultsPublicationsView.defaultValue;
        Intrinsics.checkNotNullParameter(view2, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // Null updates are ignored, so the last shown status stays in place.
        if (it != null) {
            LoadingStatusView loadingStatusView = view2.loadingStatusView;
            if (loadingStatusView != null) {
                CoroutineUtils.showStatus(it, loadingStatusView, context.getResources().getString(R.string.searching));
                return;
            }
            // When loadingStatusView was never set, this throws instead of showing the status, so
            // the view must be set before this observer receives non-null values.
            Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
            throw null;
        }
    }
}
