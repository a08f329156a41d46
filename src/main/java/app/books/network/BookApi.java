/*
 * Calls the books search, continuation and single-book endpoints through ApiRequest and turns JSON
 * responses into BookPagedResult. Search and continuation first check for a default service and,
 * when there is none, return a placeholder BookPagedResult without sending any request. Request
 * bodies are serialized by the shared gson field, and responses are mapped by callback handlers
 * bound to this instance. parseResult is the JsonResultParser entry point that decodes a page, and
 * getBaseUrl supplies the base of every request.
 */
package app.books.network;

import app.translation.Urls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResultCallbackHandler;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategory;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguage;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesRequest;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchContinuationRequestBody;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchContributorRequest;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchRequestBody;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.internal.operators.single.SingleMap;

import kotlin.jvm.internal.Intrinsics;

import app.article.media.JsonAdapters;

import shelves.ShelfCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.ServiceManager;

import app.ads2.ActionDispatcher;

import io.reactivex.Single;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class BookApi implements app.parsing.JsonResultParser {
    /**
     * serializeNulls writes null fields in request bodies, such as a dropped query or null
     * filters, as explicit JSON nulls instead of leaving them out.
     */
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final ServiceManager serviceManager;

    public BookApi(ServiceManager serviceManager) {
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    /**
     * Every filter argument may be null except shelves, which is null-checked and throws if
     * missing.
     */
    public final Single<BookPagedResult> searchBooks(int count, String query, List<Integer> categoryIds, List<Integer> languageIds, List<String> authorIds, List<Pair<Integer, Integer>> contributors, List<? extends ShelfCategory> shelves) {
        ArrayList contributorRequests;
        Intrinsics.checkNotNullParameter(shelves, "flag");
        // With no default service the Single succeeds at once with the placeholder result, and no
        // request is built.
        if (this.serviceManager.getDefaultService() == null) {
            return Single.just(new BookPagedResult(null, null, null, 7, null));
        }
        if (contributors != null) {
            // Each pair becomes one contributor request. A null first value fails on intValue()
            // with a NullPointerException, while the second value is passed as it is.
            contributorRequests = new ArrayList(CollectionsKt.collectionSizeOrDefault(contributors, 10));
            for (Pair<Integer, Integer> pair : contributors) {
                contributorRequests.add(new BookSearchContributorRequest(pair.getFirst().intValue(), pair.getSecond()));
            }
        } else {
            contributorRequests = null;
        }
        // Only the single id chosen from categoryIds is sent for category aggregates. A null list sends
        // none.
        Integer categoryId = categoryIds != null ? CollectionsKt.firstOrNull(categoryIds) : null;
        // The language and category aggregates share the same "alpha" and true settings; only the
        // category one carries categoryId.
        BookSearchAggregatesRequest bookSearchAggregatesRequest = new BookSearchAggregatesRequest(new BookSearchAggregatesLanguage(null, "alpha", true), new BookSearchAggregatesCategory(null, "alpha", true, categoryId));
        ApiRequest request = new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/search");
        request.body = this.gson.toJson(new BookSearchRequestBody(query, authorIds, categoryIds, languageIds, contributorRequests, null, count, shelves, null, bookSearchAggregatesRequest, 288, null));
        // The POST response is mapped by ResultCallbackHandler, bound to this instance with index
        // 1.
        return new SingleMap(request.post(), new ResultCallbackHandler(this, 1));
    }

    // Applies the default arguments selected by the mask bits.
    public static Single searchBooks$default(BookApi bookApi, int count, String query, int mask) {
        // Bit 2 drops query and bit 64 passes an empty list as shelves. The other filters are always
        // null. For example, mask 66 gives null query and empty shelves.
        return bookApi.searchBooks(count, (mask & 2) != 0 ? null : query, null, null, null, null, (mask & 64) != 0 ? EmptyList.INSTANCE : null);
    }

    /**
     * Mask 66 sends no query, all filters null and an empty shelves list.
     */
    public final Single<BookPagedResult> searchBooks(int count) {
        return searchBooks$default(this, count, null, 66);
    }

    /**
     * Mask 64 keeps the query and sends an empty shelves list.
     */
    public final Single<BookPagedResult> searchBooks(int count, String query) {
        return searchBooks$default(this, count, query, 64);
    }

    /**
     * Posts only the token and the count. The token must be non-null, and the same placeholder is
     * returned when there is no default service.
     */
    public final Single<BookPagedResult> searchContinuation(int count, String continuationToken) {
        Intrinsics.checkNotNullParameter(continuationToken, "continuationToken");
        if (this.serviceManager.getDefaultService() == null) {
            return Single.just(new BookPagedResult(null, null, null, 7, null));
        }
        ApiRequest request = new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/search/continue");
        request.body = this.gson.toJson(new BookSearchContinuationRequestBody(continuationToken, count));
        return new SingleMap(request.post(), new TaskCallbackHandler(this, 1));
    }

    public final Single<Book> getBook(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Issues a GET to v1/books/ followed by id, for example v1/books/abc, and maps the
        // response with ActionDispatcher bound to this instance with index 2.
        return new SingleMap(new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/" + id).get(), new ActionDispatcher(this, 2));
    }

    /**
     * Satisfies JsonResultParser by delegating to parseResult.
     */
    @Override
    public final Object parse(JsonElement jsonElement) throws IOException {
        return parseResult(jsonElement);
    }

    /**
     * A JSON array, primitive or null yields the same placeholder as a missing service. An object
     * is written back to text and decoded by the BookPagedResult adapter, and a failed decode
     * surfaces as IOException.
     */
    public final BookPagedResult parseResult(JsonElement jsonElement) throws IOException {
        if (!jsonElement.isJsonObject()) {
            return new BookPagedResult(null, null, null, 7, null);
        }
        return (BookPagedResult) JsonAdapters.INSTANCE.adapter(BookPagedResult.class).fromJson(jsonElement.toString());
    }

    /**
     * A null endpoint URL becomes an empty string, so requests are built with an empty base rather
     * than null.
     */
    public final String getBaseUrl() {
        String url = Urls.booksEndpoint.getUrl();
        return url == null ? "" : url;
    }
}
