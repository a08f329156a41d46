/*
 * Builds a CollectionList with one Collection per object in the answer's "collections" array, in
 * array order. If any part is missing or has the wrong shape, the result is an empty list, not an
 * error.
 */
package mapping;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.model.CollectionList;
import io.reactivex.functions.Function;

/**
 * Maps a publication owner's answer (ViewHelpers.getOwnerInfo) to the owner's collections; an
 * answer without a collections array gives an empty list.
 */
public final class ResponseMapper implements Function<Object, Object> {
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        // A null answer passes this cast and is handled by the check below.
        JsonElement element = (JsonElement) o;
        CollectionList list = new CollectionList(0);
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("collections")
                && element.getAsJsonObject().get("collections").isJsonArray()) {
            JsonArray array = element.getAsJsonObject().getAsJsonArray("collections");
            for (JsonElement item : array) {
                // Non-object elements, such as nulls or strings, are skipped, so the list can be
                // shorter than the array.
                if (item.isJsonObject()) {
                    list.add(new Collection(item.getAsJsonObject()));
                }
            }
        }
        return list;
    }
}
