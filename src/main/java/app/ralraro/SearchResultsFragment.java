/*
 * Feed screen that shows search results for a fixed SearchQuery against one Service. On attach it
 * reports a section view to analytics with the query text. When the view is created it puts the
 * query in the search box, builds a FeedAdapter over a SearchFeedProvider, attaches the adapter to
 * the list and sets the title. The view mode starts as Search and is returned as the feed type.
 */
package app.ralraro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.articledetails.ViewMode;
import app.di2.AppContainer;
import feed.FeedAdapter;
import app.homefeed.SearchFeedProvider;
import app.search4.SearchQuery;
import app.tracking.AnalyticsService;
import app.tracking.AnalyticsTracker;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

public final class SearchResultsFragment extends FlowFragment {
    public final Service service;
    public final SearchQuery params;
    /**
     * Set to Search in the constructor, then passed to the adapter and returned by getFeed.
     */
    public ViewMode mode;

    public SearchResultsFragment(Service service, SearchQuery params) {
        super();
        this.service = service;
        this.params = params;
        mode = ViewMode.Search;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Reports the screen under the ForYou personalization section with the query text;
        // requireActivity is safe to call here because the fragment is already attached.
        AnalyticsTracker tracker = AppContainer.getInstance().trackerProvider;
        FragmentActivity activity = requireActivity();
        String text = params.getText();
        tracker.showSection(activity, text, AnalyticsTracker.PersonalizationSection.ForYou);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing false fills the search box without submitting the query, so no extra search is
        // started.
        getSearchView().setQuery(params.getText(), false);
        // A new adapter and provider are built every time the view is created, and the trailing
        // runnable argument is null.
        adapter = new FeedAdapter(
                new SearchFeedProvider(service, params),
                getInternalListener(),
                getDataState(),
                getReadingState(),
                mode,
                (Runnable) null);
        RecyclerView list = getRecyclerView();
        // If the layout has no list, the adapter is built but never attached.
        if (list != null) {
            list.setAdapter(getAdapter());
        }
        setTitleText(getString(R.string.search_results));
        // Keeps the search field expanded instead of collapsing it to an icon.
        getSearchView().setIconifiedByDefault(false);
    }

    @Override
    public final ViewMode getFeed() {
        return mode;
    }

    /** The toolbar's title (its spinner text). */
    public final void setTitleText(String title) {
        setSpinnerText(title);
    }
}
