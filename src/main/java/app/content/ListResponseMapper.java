/*
 * RxJava mapping functions chosen by mode. MAP_EMPTY (mode 0) ignores its input and returns a new
 * empty HashMap. PAGE_SETS (mode 1) builds one PageSet per entry of the response's "pageSets"
 * array. Any other mode, such as EMPTY_LIST, returns a new empty list.
 */
package app.content;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import model.PageSet;
import app.search4.SearchAdapter;

public final class ListResponseMapper implements Function {
    public static final ListResponseMapper MAP_EMPTY = new ListResponseMapper(0);
    public static final ListResponseMapper PAGE_SETS = new ListResponseMapper(1);
    public static final ListResponseMapper EMPTY_LIST = new ListResponseMapper(2);
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return new HashMap<>();
            case 1: {
                // If the response has no "pageSets" member, get returns null and the call on it
                // throws, so this mode needs that array to be present.
                JsonArray asJsonArray = ((JsonElement) obj).getAsJsonObject().get("pageSets").getAsJsonArray();
                // The list is sized to the array up front, and the PageSets keep the array's
                // order.
                ArrayList arrayList = new ArrayList<>(asJsonArray.size());
                for (int i = 0; i < asJsonArray.size(); i++) {
                    JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                    arrayList.add(new PageSet(asJsonObject));
                }
                return arrayList;
            }
            default: {
                int initialValue = SearchAdapter.INITIAL_VALUE;
                return new ArrayList<>(0);
            }
        }
    }

    public ListResponseMapper(int mode) {
        this.mode = mode;
    }
}
