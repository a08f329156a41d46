package app.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.content.SearchApi;
import app.search4.HistoryEntry;

import java.util.ArrayList;

/**
 * Stateless mappers of the full-text search answers, chosen by kind: a JSON array of strings
 * becomes history entries (kind 0) or suggestions (kind 1). A null answer gives an empty list.
 */
public final class SearchResultMapper implements io.reactivex.functions.Function {
    public static final SearchResultMapper SEARCH_HISTORY = new SearchResultMapper(0);
    public static final SearchResultMapper RECOMMENDATIONS = new SearchResultMapper(1);
    public final int kind;

    public SearchResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object response) {
        ArrayList list = new ArrayList();
        if (response instanceof JsonArray) {
            for (JsonElement element : (JsonArray) response) {
                String text = element.getAsString();
                list.add(this.kind == 0 ? new HistoryEntry(text) : new SearchApi.Suggestion(text));
            }
        }
        return list;
    }
}
