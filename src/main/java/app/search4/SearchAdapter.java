/*
 * Backs the search suggestion popup. Its filter starts searches for a query, and publishResults
 * rebuilds the flat items list of headers and rows that the ListView methods read by position.
 * Each ListItem subclass binds its own row view, and its ItemType ordinal serves as the view type,
 * so recycled views match their row kind. The online-search setting and whether the query is empty
 * decide the searches. They are either local history plus local sources, or remote catalog
 * sources, hotspots, history and recommendations. release drops pending subscriptions.
 */
package app.search4;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResultCallbackHandler;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;
import hotspot.HotspotInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.view.SearchView;

import app.ads2.ActionDispatcher;
import app.content.ParsingMapper;
import app.content.SearchApi;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import catalog.Publication;
import device.DeviceUtils;
import logging.Logger2;
import app.search4.SearchGroups;
import app.search4.SearchHistoryMapper;
import app.search4.DatabaseSearch;
import services.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ui.transitions.FragmentFactory;

public final class SearchAdapter extends SearchListBase {
    /** Read (for the class's initialisation) by ListResponseMapper's empty-list kind. */
    public static int INITIAL_VALUE;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final SearchView searchView;
    /**
     * Rebuilt from scratch on every publishResults call. getItem, getItemViewType and getView
     * index straight into it, so its order is the on-screen order.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    public CompositeDisposable subscription = new CompositeDisposable();

    /**
     * Reset to an empty SearchResult whenever the filter receives an empty query.
     */
    public SearchResult lastResult = new SearchResult();

    /**
     * Sets the order in which publishResults walks the result groups, and so the order of sections
     * in the list.
     */
    public enum SourceType {
        Sources, HotSpots, History, Recommendations
    }

    /**
     * Each constant's ordinal is a ListView view type, and getViewTypeCount returns the number of
     * constants, so adding a constant raises the count with it.
     */
    public enum ItemType {
        SourcesHeader,
        Sources,
        SourcesNMore,
        HotSpotsHeader,
        HotSpots,
        HistoryHeader,
        History,
        RecommendationsHeader,
        Recommendations,
        AdvancedSearch,
        ClearSearch
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Section title row with null data and no click listener. It is an inner class so bindView can
     * reach the adapter's host context.
     */
    public final class HeaderItem extends SearchAdapter.ListItem {
        public String title;

        public HeaderItem(SearchAdapter.ItemType type, String title) {
            super(null, type);
            this.title = title;
        }

        @Override
        public final View bindView(View view) {
            SearchHeaderListItem searchHeaderListItem = (SearchHeaderListItem) view;
            if (searchHeaderListItem == null) {
                searchHeaderListItem = new SearchHeaderListItem(SearchAdapter.this.getHostContext(), null);
            }
            searchHeaderListItem.getTxtTitle().setText(this.title);
            return searchHeaderListItem;
        }
    }

    public SearchAdapter(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void release() {
        // clear leaves disposables usable for later additions, while dispose on subscription makes
        // anything added to it afterwards be disposed at once.
        this.disposables.clear();
        this.subscription.dispose();
    }

    /**
     * ListView recycles views only between rows of the same type, which is what makes the casts in
     * each bindView hold.
     */
    public final int getItemViewType(int i) {
        return ((ListItem) this.items.get(i)).type.ordinal();
    }

    public final int getViewTypeCount() {
        return ItemType.values().length;
    }

    public final Filter getFilter() {
        return this.filter;
    }

    /**
     * The position serves as the id, so ids do not stay with their rows when items is rebuilt.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        return ((ListItem) this.items.get(i)).bindView(view);
    }

    public Context getHostContext() {
        return this.searchView.getContext();
    }

    /**
     * Catalog query ordered by rank, capped at limit (5 from the filter). Failures pass through
     * ParsingMapper.ERROR_MAPPER (an empty list).
     */
    private Single getSources(String query, int limit) {
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "catalog/publications");
        request.addParam("orderBy", "rank desc");
        request.addParam("q", query);
        request.addParam("limit", String.valueOf(limit));
        return new SingleOnErrorReturn<>(new SingleMap<>(request.execute(), ParsingMapper.ISSUE_LIST_MAPPER), ParsingMapper.ERROR_MAPPER, null);
    }

    /**
     * Like the other handle methods, it appends a header followed by one row per entry, and adds
     * nothing for an empty list, so no header ever appears without rows.
     */
    private void handleSources(List<Publication> sources) {
        if (!sources.isEmpty()) {
            // One formatter per rebuild, shared by every SourceItem of this batch. It prints the
            // day without padding, the abbreviated month name in the device locale and a
            // four-digit year.
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            this.items.add(new HeaderItem(ItemType.SourcesHeader, getHostContext().getString(R.string.local_store_title)));
            for (int i = 0; i < sources.size(); i++) {
                this.items.add(new SourceItem(this, sources.get(i), ItemType.Sources, format));
            }
        }
    }

    private void handleHotSpots(List<HotspotInfo> hotSpots) {
        if (!hotSpots.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.HotSpotsHeader, getHostContext().getString(R.string.hotspots)));
            for (int i = 0; i < hotSpots.size(); i++) {
                this.items.add(new HotSpotItem(this, hotSpots.get(i), ItemType.HotSpots));
            }
        }
    }

    private void handleHistory(List<HistoryEntry> history) {
        if (!history.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.HistoryHeader, getHostContext().getString(R.string.history)));
            for (int i = 0; i < history.size(); i++) {
                this.items.add(new HistoryItem(this, history.get(i), ItemType.History));
            }
            // The clear-history row follows the history rows only when the network is connected.
            // With no history there is neither a header nor this row.
            if (NetworkUtils.isConnected()) {
                this.items.add(new ClearHistoryItem(this, ItemType.ClearSearch));
            }
        }
    }

    private void handleRecommendations(List<SearchApi.Suggestion> recommendations) {
        if (!recommendations.isEmpty()) {
            this.items.add(new HeaderItem(ItemType.RecommendationsHeader, getHostContext().getString(R.string.suggestions)));
            for (int i = 0; i < recommendations.size(); i++) {
                this.items.add(new RecommendationItem(this, recommendations.get(i), ItemType.Recommendations));
            }
        }
    }

    private void addAdvancedSearchItem() {
        // Requires both a connection and a tablet. publishResults calls this after all groups, so
        // the row is last when present, even if the result was null.
        if (NetworkUtils.isConnected() && DeviceUtils.isTablet()) {
            this.items.add(new AdvancedSearchItem(this, ItemType.AdvancedSearch));
        }
    }

    public final SearchFilter filter = new SearchFilter() {

        @Override
        public final Observable<SearchResult> performFiltering(String query) {
            // Holds one Observable per result group. flatMap merges them, so groups emit in the
            // order their work finishes, not in list order.
            List<Observable<SearchResult>> listSources = new ArrayList<>();
            // An empty query discards the previous result before either branch runs.
            if (TextUtils.isEmpty(query)) {
                SearchAdapter.this.lastResult = new SearchResult();
            }
            final boolean searchOnlineByDefault = AppContainer.getInstance().getReaderSettings().isOnlineSearch();

            // With online search off, whatever the query, only two local groups run: history from
            // a database search on the io scheduler, and local sources.
            if (!searchOnlineByDefault) {
                Single searchDatabaseSingle = new SingleFromCallable<>(new DatabaseSearch(AppContainer.getInstance().getBillingClient(), query)).subscribeOn(Schedulers.io());
                listSources.add(new SingleMap(searchDatabaseSingle, new SearchGroups(SearchAdapter.this, SearchGroups.LOCAL_HISTORY)).toObservable());
                listSources.add(new SingleMap(SearchGroups.searchLocalSources(query), new SearchGroups(SearchAdapter.this, SearchGroups.LOCAL_SOURCES)).toObservable());

                return Observable.fromIterable(listSources).flatMap(Functions.identity());
            }

            // Online with an empty query, only the history group is loaded; no catalog, hotspot or
            // recommendation request is made.
            if (TextUtils.isEmpty(query)) {
                return loadSearchResults(SearchAdapter.this, lastResult, query);
            }

            // Catalog sources are requested with a limit of 5.
            listSources.add(new SingleMap(SearchAdapter.this.getSources(query, 5), new SearchGroups(SearchAdapter.this, SearchGroups.SOURCES)).toObservable());
            // The hot-spot group is fed an empty list rather than a request.
            Single hotSpots = Single.just(new ArrayList<HotspotInfo>());
            listSources.add(new SingleMap(hotSpots, new SearchGroups(SearchAdapter.this, SearchGroups.HOT_SPOTS)).toObservable());

            listSources.add(loadSearchResults(SearchAdapter.this, lastResult, query));
            // Recommendations are requested with the query and 10, and errors there are mapped
            // through SearchHistoryMapper. Zip pairs them with the local-source search, so the
            // RECOMMENDATIONS group gets both at once, after both finish.
            Single recommendations = SearchApi.getRecommendations(query, 10);
            Single databaseSearch = SearchGroups.searchLocalSources(query);
            listSources.add(Single.zip(new SingleOnErrorReturn<>(recommendations, SearchHistoryMapper.INSTANCE, null), databaseSearch, new SearchGroups(SearchAdapter.this, SearchGroups.RECOMMENDATIONS)).toObservable());
            return Observable.fromIterable(listSources).flatMap(Functions.identity());
        }

        @Override
        public final void publishResults(FollowClickListener followClickListener) {
            SearchResult searchResult = (SearchResult) followClickListener;
            SearchAdapter.this.items.clear();
            // A null result leaves the list empty apart from the optional advanced-search row.
            if (searchResult != null) {
                SearchResultData response = searchResult.target;
                // Walking values() in declaration order keeps the sections as Sources, HotSpots,
                // History, Recommendations, whatever order the groups arrived in.
                for (SourceType type : new ArrayList<>(Arrays.asList(SourceType.values()))) {
                    if (SourceType.Sources.equals(type)) {
                        List<Publication> sources = response.sources;
                        if (sources != null) {
                            SearchAdapter.this.handleSources(sources);
                        }
                    } else if (SourceType.HotSpots.equals(type)) {
                        List<HotspotInfo> hotSpots = response.hotSpots;
                        if (hotSpots != null) {
                            SearchAdapter.this.handleHotSpots(hotSpots);
                        }
                    } else if (SourceType.History.equals(type)) {
                        List<HistoryEntry> history = response.history;
                        if (history != null) {
                            SearchAdapter.this.handleHistory(history);
                        }
                    } else if (SourceType.Recommendations.equals(type)) {
                        List<SearchApi.Suggestion> recommendations = response.recommendations;
                        if (recommendations != null) {
                            SearchAdapter.this.handleRecommendations(recommendations);
                        }
                    }
                }
            }
            SearchAdapter.this.addAdvancedSearchItem();
            Activity activity = FragmentFactory.getActivity(SearchAdapter.this.getHostContext());
            // The redraw is skipped when the host activity is missing or finishing. A failure
            // while notifying is logged and sent to the crash reporter instead of propagating.
            if (activity != null && !activity.isFinishing()) {
                try {
                    SearchAdapter.this.notifyDataSetChanged();
                } catch (Throwable th) {
                    Logger2.logError(th);
                    AppContainer.getInstance().crashReporter.report(th);
                }
            }
        }
    };

    /**
     * Holder for the four groups; any field may be null, which publishResults treats as absent.
     */
    public static final class SearchResultData {
        public List<Publication> sources;
        public List<HotspotInfo> hotSpots;
        public List<SearchApi.Suggestion> recommendations;
        public List<HistoryEntry> history;
    }

    /**
     * Starts with a fresh SearchResultData as its target, all four lists null until filled.
     */
    public static final class SearchResult extends FollowClickListener<SearchResultData> {

        public SearchResult() {
            this.target = new SearchResultData();
        }
    }

    /**
     * Zips the remote history request, whose errors are mapped through SearchHistoryMapper, with a
     * database search run on the io scheduler. It passes both to the HISTORY group and emits once,
     * after both complete.
     */
    public static Observable<SearchResult> loadSearchResults(SearchAdapter searchAdapter, SearchResult lastResult, final String query) {
        return Single.zip(
                new SingleOnErrorReturn<>(SearchApi.getHistory(query, 4, 5), SearchHistoryMapper.INSTANCE, null),
                new SingleFromCallable<>(new DatabaseSearch(AppContainer.getInstance().getBillingClient(), query)).subscribeOn(Schedulers.io()),
                new SearchGroups(searchAdapter, SearchGroups.HISTORY))
                .toObservable();
    }

    /**
     * Base of every row: data holds the model that the subclass casts in bindView, and type picks
     * the view type. As an inner class, each instance belongs to one adapter.
     */
    public abstract class ListItem {
        public Object data;
        public ItemType type;

        /**
         * Receives the recycled view or null, and must return the view to show, creating one when
         * given null.
         */
        public abstract View bindView(View view);

        public ListItem(Object data, ItemType type) {
            this.data = data;
            this.type = type;
        }
    }
}
