/*
 * Requests one page of the catalog's publication search (catalog/publications) and turns the JSON
 * answer into SearchItems that carry only the cids. fetchPublications sets the query, offset, page
 * size and sort name as parameters. readCids maps the answer through the items array in its order.
 * An answer that is null, is not an object, or has no items gives an empty list.
 */
package app.sorting;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import search.SearchItem;

/**
 * The publications search of the catalog (catalog/publications) in the sort orders the search
 * screen offers; each page answers the cids found, in the server's order.
 */
public final class SortingOptions {
    public static final Companion Companion = new Companion();
    /** Day key of an issue (cid + this date names one issue). */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static final int PAGE_SIZE = 20;

    public enum SortOrder {
        Relevance, Alphabet, PublishingDate
    }

    public static final class Companion {
    }

    public final Object options;

    public SortingOptions(Object options) {
        this.options = options;
    }

    public final Single<List<SearchItem>> fetchPublications(Service service, String query, int offset, SortOrder sort) {
        ApiRequest request = new ApiRequest(service, "catalog/publications");
        request.addParam("q", query);
        // Sent with a limit of PAGE_SIZE, so a caller that pages by items passes 0, 20, 40 and so
        // on.
        request.addParam("offset", String.valueOf(offset));
        request.addParam("limit", String.valueOf(PAGE_SIZE));
        // A null sort falls back to Relevance. The enum constant's name is sent as it is, e.g.
        // "PublishingDate".
        request.addParam("sort", (sort == null ? SortOrder.Relevance : sort).name());
        return request.execute().map(SortingOptions::readCids);
    }

    static List<SearchItem> readCids(JsonElement json) {
        List<SearchItem> items = new ArrayList<>();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("items")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("items")) {
                items.add(new SearchItem(item.getAsJsonObject().get("cid").getAsString()));
            }
        }
        return items;
    }
}
