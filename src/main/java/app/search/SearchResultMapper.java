package app.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.content.SearchApi;

import java.util.ArrayList;

/**
 * Stateless mapper of the full-text search's recommendations: a JSON array of strings becomes
 * suggestions. A null answer gives an empty list. (The history's strings are catalog.JsonMapper's
 * ITEM_PARSER: search items.)
 */
public final class SearchResultMapper implements io.reactivex.functions.Function {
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
                list.add(new SearchApi.Suggestion(text));
            }
        }
        return list;
    }
}
