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

import ep.q_2;

import eq.i;

import app.article.media.JsonAdapters;

import shelves.ShelfCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.ServiceManager;

import app.ads2.ActionDispatcher;

import ro.u_2;

import rp.h_2;

import sp.m_2;
import sp.s;

public final class BookApi {
    /**
     * Null fields are written as JSON null rather than omitted, so request bodies always carry
     * every field.
     */
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final ServiceManager serviceManager;

    public BookApi(ServiceManager serviceManager) {
        i.f(serviceManager, "serviceManager");
        this.serviceManager = serviceManager;
    }

    public final u_2<BookPagedResult> searchBooks(int count, String str, List<Integer> list, List<Integer> list2, List<String> list3, List<h_2<Integer, String>> list4, List<? extends ShelfCategory> list5) {
        ArrayList arrayList;
        i.f(list5, "flag");
        // Without a default service no request is sent. The caller gets an empty page with the
        // same type.
        if (this.serviceManager.getDefaultService() == null) {
            return u_2.s(new BookPagedResult(null, null, null, 7, null));
        }
        if (list4 != null) {
            // Each pair becomes a contributor request. A null list stays null in the body.
            arrayList = new ArrayList(m_2.X(list4, 10));
            for (h_2<Integer, String> pair : list4) {
                arrayList.add(new BookSearchContributorRequest(pair.a.intValue(), pair.b));
            }
        } else {
            arrayList = null;
        }
        // Only the single id chosen from list is sent for category aggregates. A null list sends
        // none.
        Integer categoryId = list != null ? sp.q_2.o0(list) : null;
        BookSearchAggregatesRequest bookSearchAggregatesRequest = new BookSearchAggregatesRequest(new BookSearchAggregatesLanguage(null, "alpha", true), new BookSearchAggregatesCategory(null, "alpha", true, categoryId));
        ApiRequest request = new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/search");
        request.body = this.gson.toJson(new BookSearchRequestBody(str, list3, list, list2, arrayList, null, count, list5, null, bookSearchAggregatesRequest, 288, null));
        return new q_2<>(request.post(), new ResultCallbackHandler(this, 1));
    }

    // Applies the default arguments selected by the mask bits.
    public static u_2 searchBooks$default(BookApi bookApi, int count, String str, int mask) {
        // Bit 2 drops str and bit 64 passes s.a as flag. The other filters are always null. For
        // example, mask 66 gives null str and s.a flag.
        return bookApi.searchBooks(count, (mask & 2) != 0 ? null : str, null, null, null, null, (mask & 64) != 0 ? s.a : null);
    }

    public final u_2<BookPagedResult> searchContinuation(int count, String str) {
        i.f(str, "continuationToken");
        if (this.serviceManager.getDefaultService() == null) {
            return u_2.s(new BookPagedResult(null, null, null, 7, null));
        }
        ApiRequest request = new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/search/continue");
        request.body = this.gson.toJson(new BookSearchContinuationRequestBody(str, count));
        return new q_2<>(request.post(), new TaskCallbackHandler(this, 1));
    }

    public final u_2<Book> getBook(String str) {
        i.f(str, "id");
        // Unlike search, this does not check for a default service before building the request.
        return new q_2<>(new ApiRequest(getBaseUrl(), this.serviceManager.getDefaultService(), "v1/books/" + str).get(), new ActionDispatcher(this, 2));
    }

    public final BookPagedResult parseResult(JsonElement jsonElement) throws IOException {
        // A non-object payload, such as an array or null, yields an empty page instead of an
        // exception.
        if (!jsonElement.isJsonObject()) {
            return new BookPagedResult(null, null, null, 7, null);
        }
        return (BookPagedResult) JsonAdapters.INSTANCE.adapter(BookPagedResult.class).fromJson(jsonElement.toString());
    }

    public final String getBaseUrl() {
        String url = Urls.booksEndpoint.getUrl();
        // A missing endpoint gives "", so request paths are used without a base.
        return url == null ? "" : url;
    }
}
