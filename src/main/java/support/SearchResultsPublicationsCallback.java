package support;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import app.core.Resource;
import app.util.CoroutineUtils;

/**
 * Binds each status of the publication search to the publications tab's loading status view, with
 * the searching text as its message.
 */
public final class SearchResultsPublicationsCallback implements Observer<Object> {
    public final SearchResultsPublicationsView view;
    public final Context context;

    public SearchResultsPublicationsCallback(SearchResultsPublicationsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onChanged(Object value) {
        if (value != null) {
            CoroutineUtils.bindLoadingStatus((Resource) value, view.loadingStatusView, context.getResources().getString(R.string.searching));
        }
    }
}
