package model;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A saved set of pages of one issue ("pageset"): its id, the product id it is sold or shared
 * under, and its page numbers. pagesets.Pageset is the same class.
 */
public class PageSet {
    public String id;
    public String productId;
    public String issueId;
    public String name;
    public String text;
    public Service service;
    public final Set<Integer> pages = new LinkedHashSet<>();
    public final Set<BookmarkCollection> collections = new LinkedHashSet<>();

    public PageSet() {
    }

    /** A page set known only by its id, on the service that holds it (pageset.PageSetReference). */
    public PageSet(String id, Service service) {
        this.id = id;
        this.service = service;
    }

    /** {"id", "productId", "issue", "name", "pages": [page numbers]}. */
    public PageSet(JsonObject json) {
        id = string(json, "id");
        productId = json.has("productId") ? string(json, "productId") : id;
        issueId = string(json, "issue");
        name = string(json, "name");
        if (json.has("pages") && json.get("pages").isJsonArray()) {
            for (JsonElement page : json.getAsJsonArray("pages")) {
                pages.add(page.getAsInt());
            }
        }
    }

    /** True when every page of the selection belongs to this pageset. */
    public boolean matches(Set<Integer> selection) {
        return !selection.isEmpty() && pages.containsAll(selection);
    }

    static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
