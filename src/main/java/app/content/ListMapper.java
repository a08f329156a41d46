/*
 * An RxJava Function with three mappings chosen by id. Kind 0 turns a JSON array into a list of
 * analytics configurations. Kind 1 pulls the "items" member out of a response object. Any other id
 * emits the elements of a list one by one as an Observable.
 */
package app.content;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ListMapper implements Function {

    public static final ListMapper PARSE_ITEM_LIST = new ListMapper(0);

    public static final ListMapper GET_ITEMS = new ListMapper(1);

    public static final ListMapper ACTIVE_BOOKS = new ListMapper(2);

    public final int id;

    public ListMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                JsonElement resp = (JsonElement)obj;
                List<Object> list = new ArrayList<Object>();
                // Input that is not an array, such as an object or a JSON null, gives an empty
                // list rather than an error.
                if (resp.isJsonArray()) {
                    for(final JsonElement item : resp.getAsJsonArray()){
                        list.add(com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig.Parser.parse(item));
                    }
                }
                return list;
            case 1:
                JsonElement resp2 = (JsonElement)obj;
                JsonObject jsonObject = resp2.getAsJsonObject();
                // Throws if the response is not an object. Returns null when there is no "items"
                // member.
                return jsonObject.get("items");
            default:
                List it = (List)obj;
                return Observable.fromIterable(it);
        }
    }
}
