package app.search4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.content.SearchApi;
import catalog.FilterFactory;
import catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import hotspot.HotspotInfo;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Puts what one source of the search popup found into the adapter's accumulated result (its
 * lastResult) and hands that result on, so each publish shows every group found so far. The kind
 * says which group(s) the source fills.
 */
public final class SearchGroups implements Function<Object, SearchAdapter.SearchResult>,
        BiFunction<Object, Object, SearchAdapter.SearchResult> {
    /** The catalog's publications for the query (Function). */
    public static final int SOURCES = 0;
    /** The stored catalog's publications for the query (Function). */
    public static final int LOCAL_SOURCES = 1;
    /** Hot spots (Function). */
    public static final int HOT_SPOTS = 2;
    /** The local history (Function). */
    public static final int LOCAL_HISTORY = 3;
    /** The server's history, then the local history (BiFunction). */
    public static final int HISTORY = 4;
    /** The recommendations, then the stored catalog's publications (BiFunction). */
    public static final int RECOMMENDATIONS = 5;

    public final SearchAdapter adapter;
    public final int kind;

    public SearchGroups(SearchAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    /**
     * The stored catalog's publications whose title holds the text, on a worker thread (the
     * popup's local sources).
     */
    public static Single<List<Publication>> searchLocalSources(String text) {
        NewspaperFilter filter = FilterFactory.createAllFilter();
        filter.query = text;
        return app.di2.AppContainer.getInstance().getNewspaperProvider().getNewspapers(filter)
                .subscribeOn(Schedulers.io());
    }

    @Override
    @SuppressWarnings("unchecked")
    public SearchAdapter.SearchResult apply(Object found) {
        SearchAdapter.SearchResult result = adapter.lastResult;
        SearchAdapter.SearchResultData data = result.target;
        switch (kind) {
            case SOURCES:
            case LOCAL_SOURCES:
                data.sources = (List<Publication>) found;
                break;
            case HOT_SPOTS:
                data.hotSpots = (List<HotspotInfo>) found;
                break;
            default:
                data.history = (List<HistoryEntry>) found;
                break;
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SearchAdapter.SearchResult apply(Object first, Object second) {
        SearchAdapter.SearchResult result = adapter.lastResult;
        SearchAdapter.SearchResultData data = result.target;
        if (kind == RECOMMENDATIONS) {
            data.recommendations = (List<SearchApi.Suggestion>) first;
            // Local publications only fill the group when the catalog gave none.
            if (data.sources == null || data.sources.isEmpty()) {
                data.sources = (List<Publication>) second;
            }
        } else {
            // One entry per query: the server's (search items) first, then local ones it did not have.
            LinkedHashSet<String> queries = new LinkedHashSet<>();
            List<HistoryEntry> history = new ArrayList<>();
            for (List<?> part : new List[]{(List<?>) first, (List<?>) second}) {
                for (Object entry : part != null ? part : Collections.emptyList()) {
                    String query = entry instanceof search.SearchItem ? ((search.SearchItem) entry).value : ((HistoryEntry) entry).query;
                    if (queries.add(query)) {
                        history.add(new HistoryEntry(query));
                    }
                }
            }
            data.history = history;
        }
        return result;
    }
}
