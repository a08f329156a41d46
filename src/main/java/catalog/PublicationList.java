package catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;

/** A named list of publications (a catalog's, or a profile's collection as the server lists it). */
public final class PublicationList extends ArrayList<Publication> {
    public String name;

    public PublicationList(Collection<? extends Publication> publications) {
        super(publications);
    }

    /** The publications of a JSON array of objects with a cid and a title (or name); other elements are skipped. */
    public static PublicationList fromJson(JsonArray array) {
        PublicationList list = new PublicationList(new ArrayList<>());
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject json = element.getAsJsonObject();
            String cid = text(json, "cid", "Cid", "CID");
            if (cid == null) {
                continue;
            }
            Publication publication = new Publication();
            publication.cid = cid;
            publication.title = text(json, "title", "Title", "name", "Name");
            list.add(publication);
        }
        return list;
    }

    private static String text(JsonObject json, String... keys) {
        for (String key : keys) {
            JsonElement value = json.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
