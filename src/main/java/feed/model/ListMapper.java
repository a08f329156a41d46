/*
 * RxJava function whose behavior is picked by the kind given at construction, with one shared
 * instance per kind. Kind 0 parses a JSON array into an ItemList, and kind 2 pulls a response
 * object's items element. Any other kind, such as EMPTY's 1, treats its input as a Throwable and
 * yields an empty list.
 */
package feed.model;

import com.google.gson.JsonElement;

import data.ItemList;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


import io.reactivex.functions.Function;

public final class ListMapper implements Function {
    public static final ListMapper JSON_PARSER = new ListMapper(0);
    public static final ListMapper EMPTY = new ListMapper(1);
    /** Kind 2: the "items" element of a list response. */
    public static final ListMapper GET_ITEMS = new ListMapper(2);
    public final int kind;

    // Kind 0 parses a JSON array, any other kind maps an error to an empty list
    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                {
                    JsonElement element = (JsonElement) o;
                    Intrinsics.checkNotNullParameter(element, "it");
                    return ItemList.parse(element.getAsJsonArray());
                }
            case 2:
                // Returned unparsed. Gson's get gives null when the object has no items member,
                // and input that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException.
                return ((JsonElement) o).getAsJsonObject().get("items");
            default:
                {
                    Throwable e = (Throwable) o;
                    int initialValue = 0;
                    // A fresh empty list on each call, whatever the error was.
                    return new ArrayList<>(0);
                }
        }
    }

    public ListMapper(int kind) {
        this.kind = kind;
    }
}
