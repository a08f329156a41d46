/*
 * Fills in missing article bodies for a page of feed items from an article-fetch response, then
 * passes the page on. The response's "Articles" array is indexed by "Id", and each matching type 1
 * item in the stored page gets a "Data" entry, changing that array in place. The feed's page
 * callback is then told, and the same array is returned.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import io.reactivex.functions.Function;

public final class ArticleDataMerger implements Function {
    public final BaseFeed feed;
    public final JsonArray items;

    public ArticleDataMerger(BaseFeed baseFeed, JsonArray jsonArray) {
        this.feed = baseFeed;
        this.items = jsonArray;
    }

    @Override
    public final Object apply(Object obj) {
        BaseFeed baseFeed = this.feed;
        JsonArray jsonArray = this.items;
        JsonElement jsonElement = (JsonElement) obj;
        // Fails here with NullPointerException when built without a feed, before any item is
        // touched.
        Objects.requireNonNull(baseFeed);
        JsonElement jsonElement2 = jsonElement.getAsJsonObject().get("Articles");
        // With no "Articles" array, or an empty one, nothing is merged, but the page is still
        // reported and returned.
        if (jsonElement2 != null && jsonElement2.isJsonArray()) {
            JsonArray asJsonArray = jsonElement2.getAsJsonArray();
            if (asJsonArray.size() > 0) {
                HashMap hashMap = new HashMap(asJsonArray.size());
                Iterator<JsonElement> it2 = asJsonArray.iterator();
                while (it2.hasNext()) {
                    JsonElement next = it2.next();
                    // If two articles share an Id, the later one wins. An article with no "Id"
                    // throws here.
                    hashMap.put(next.getAsJsonObject().get("Id").getAsString(), next);
                }
                Iterator<JsonElement> it3 = jsonArray.iterator();
                while (it3.hasNext()) {
                    JsonObject asJsonObject = it3.next().getAsJsonObject();
                    String asString = asJsonObject.get(asJsonObject.has("Id") ? "Id" : "id").getAsString();
                    // Only type 1 items whose "Data" is absent or JSON null are filled. Items that
                    // already carry Data keep it.
                    if (asJsonObject.get(asJsonObject.has("Type") ? "Type" : "type").getAsInt() == 1 && (!asJsonObject.has("Data") || asJsonObject.get("Data").isJsonNull())) {
                        if (hashMap.containsKey(asString)) {
                            asJsonObject.add("Data", (JsonElement) hashMap.get(asString));
                        }
                    }
                }
            }
        }
        // Runs whether or not anything was merged, reporting kind 1 at offset 0.
        baseFeed.notifyPage(jsonArray, 1, 0);
        return jsonArray;
    }
}
