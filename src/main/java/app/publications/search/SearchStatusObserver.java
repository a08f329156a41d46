/*
 * Shows the books search status on the view's loading status view each time the status changes,
 * labelling the searching state with a localized string.
 */
package app.publications.search;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.core.Resource;
import app.util.CoroutineUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

public final class SearchStatusObserver implements Observer {
    public final SearchResultsBooksView view;
    public final Context context;

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Null values are skipped, so a null status leaves the loading view as it was.
        if (resource != null) {
            LoadingStatusView loadingStatusView = view.loadingStatusView;
            // The label is looked up on every change, so it follows the language of the current
            // configuration.
            CoroutineUtils.bindLoadingStatus(resource, loadingStatusView, context.getResources().getString(R.string.searching));
        }
    }

    public SearchStatusObserver(SearchResultsBooksView view, Context context) {
        this.view = view;
        this.context = context;
    }
}
