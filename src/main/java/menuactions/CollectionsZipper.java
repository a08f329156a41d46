package menuactions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.articledetails.ArticleMenu;
import io.reactivex.functions.BiFunction;

/**
 * The article's collections ({"collections": [{"id"}]}) and the user's collections (an array of
 * {"id", "name"}) together: the menu keeps the user's list for its collection dialog and names the
 * article's collections from it.
 */
public final class CollectionsZipper implements BiFunction<JsonElement, JsonElement, JsonArray> {
    public final ArticleMenu menu;

    public CollectionsZipper(ArticleMenu menu) {
        this.menu = menu;
    }

    @Override
    public JsonArray apply(JsonElement articleCollections, JsonElement userCollections) {
        JsonArray menuItems = new JsonArray();
        if (articleCollections != null && articleCollections.isJsonObject() && articleCollections.getAsJsonObject().has("collections")) {
            menuItems = articleCollections.getAsJsonObject().getAsJsonArray("collections");
        } else if (articleCollections != null && articleCollections.isJsonArray()) {
            menuItems = articleCollections.getAsJsonArray();
        }
        JsonElement collections = userCollections != null && userCollections.isJsonArray() ? userCollections : new JsonArray();
        menu.extras = collections;
        menu.updateCollections(menuItems, collections);
        return menuItems;
    }
}
