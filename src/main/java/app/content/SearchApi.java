/*
 * Static builders for full-text search requests against the service current at call time. They
 * cover one result page, clearing history, reading history and recommendations. Responses are
 * mapped by the JSON mappers named in each method.
 */
package app.content;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import catalog.JsonMapper;
import app.search.SearchResultMapper;
import search.SearchItem;
import services.ServiceLocator;
import io.reactivex.Single;

public final class SearchApi {

    /**
     * A recommendation entry that shows its text.
     */
    public static final class Suggestion {
        public String text;

        public Suggestion(String text) {
            this.text = text;
        }

        @Override
        public final String toString() {
            // Null or empty text falls back to Object.toString.
            return !TextUtils.isEmpty(this.text) ? this.text : super.toString();
        }
    }

    /**
     * One page of the full-text article search (v2/search): the query's text and its author,
     * languages and countries filters, limit articles per page, page is the page index (the
     * continuation token), sorted by relevance or date.
     */
    public static Single<com.google.gson.JsonElement> search(app.search4.SearchQuery query, int limit, int page, SortOrder sortOrder) {
        // The service is looked up when the request is built, not when it is subscribed.
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "v2/search");
        request.addParameter("Query", query.getText());
        String author = query.getDataParameter("author");
        // Author and countries are sent only when non-empty.
        if (author != null && author.length() > 0) {
            request.addParameter("Author", author);
        }
        String languages = query.getDataParameter("languages");
        // Languages is also skipped when it is the literal text null.
        if (languages != null && languages.length() > 0 && !languages.equals("null")) {
            request.addParameter("Languages", languages);
        }
        String countries = query.getDataParameter("countries");
        if (countries != null && countries.length() > 0) {
            request.addParameter("Countries", countries);
        }
        request.addParameter("SortOrder", sortOrder.name());
        request.addParameter("Limit", String.valueOf(limit));
        // The page number is sent as text, so page 2 becomes ContinuationToken=2.
        request.addParameter("ContinuationToken", String.valueOf(page));
        return request.get();
    }

    public static Completable removeHistory(int searchArea) {
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "fts/RemoveHistory");
        request.addParameter("SearchArea", String.valueOf(searchArea));
        // Only completion or error is reported, and the response body is dropped.
        return new CompletableFromSingle<>(request.get());
    }

    public static Single<List<SearchItem>> getHistory(String pattern, int searchArea, int rowCount) {
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "fts/GetHistory");
        // Always asks for the content proxy and returns rowCount items at most as the server
        // applies it.
        request.addParameter("useContentProxy", String.valueOf(true));
        request.addParameter("SearchArea", String.valueOf(searchArea));
        request.addParameter("pattern", pattern);
        request.addParameter("rowCount", String.valueOf(rowCount));
        // Each response is mapped by JsonMapper.ITEM_PARSER into search items.
        return request.get().map(JsonMapper.ITEM_PARSER);
    }

    public static Single<List<Suggestion>> getRecommendations(String pattern, int rowCount) {
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "fts/GetRecommendation");
        // pattern is passed as given, and rowCount is sent as the rowCount parameter.
        request.addParameter("pattern", pattern);
        request.addParameter("rowCount", String.valueOf(rowCount));
        return request.get().map(SearchResultMapper.RECOMMENDATIONS);
    }
}
