/*
 * Parses a custom catalog XML answer into Publication entries and files the resulting list under
 * the parent category's id. The maps and the order list come from the caller and grow across
 * calls, so order holds every id seen so far, each at its first sighting. Elements without an id
 * are skipped. An answer without a publications element returns the entries gathered before.
 */
package catalog;

import app.xml.XmlNode;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the custom catalog's response: each publication element gives an id and a value; a later
 * element with the same id replaces the earlier one. Entries are filed under the parent category.
 */
public final class ErrorCallback implements io.reactivex.functions.Function {
    public final HashMap byId;
    public final HashMap byCategory;
    public final CustomCatalogXmlLoader loader;
    public final LinkedList order;
    public final Category parent;
    public final HashMap attributes;

    public ErrorCallback(HashMap byId, HashMap byCategory, CustomCatalogXmlLoader loader, LinkedList order,
                         Category parent, HashMap attributes) {
        this.byId = byId;
        this.byCategory = byCategory;
        this.loader = loader;
        this.order = order;
        this.parent = parent;
        this.attributes = attributes;
    }

    @Override
    public final Object apply(Object response) {
        XmlNode root = (XmlNode) response;
        if (root.hasChild("publications")) {
            for (XmlNode node : root.child("publications").children) {
                String id = node.attr("id");
                if (id == null) {
                    continue;
                }
                // Example: ids a, b, a give order [a, b], and a keeps the value and attributes of
                // its second element.
                if (!byId.containsKey(id)) {
                    order.add(id);
                }
                byId.put(id, new CustomCatalogXmlLoader.Publication(id, node.attr("value")));
                attributes.put(id, node.attributes);
            }
        }
        List<CustomCatalogXmlLoader.Publication> result = new ArrayList<>();
        for (Object id : order) {
            result.add((CustomCatalogXmlLoader.Publication) byId.get(id));
        }
        // The same list object is stored and returned, so a change to one shows in the other.
        byCategory.put(parent.id, result);
        return result;
    }
}
