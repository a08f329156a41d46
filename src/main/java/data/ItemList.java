package data;

import app.model.CollectionList;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/** A list of items read from a JSON array of the content server. */
public class ItemList<T> extends ArrayList<T> {
    public ItemList() {
    }

    public ItemList(int initialCapacity) {
        super(initialCapacity);
    }

    public ItemList(java.util.Collection<? extends T> items) {
        super(items);
    }

    /** The collections of a JSON array ({"id", "name", "isPublic", "type", ...} each). */
    public static ItemList<Collection> parse(JsonArray array) {
        CollectionList list = new CollectionList(array.size());
        for (JsonElement element : array) {
            list.add(new Collection(element.getAsJsonObject()));
        }
        return list;
    }
}
