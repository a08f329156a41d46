/*
 * Fills in article bodies for feed items that arrived without data. It maps the loaded response's
 * Articles by Id, copies each match into the item's data field in place, then reports the page to
 * the owner and returns the same array.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class ArticleMerger implements Function<JsonElement, JsonArray> {

    public final ArticleRequest owner;
    public final JsonArray articles;
    public final int position;

    public ArticleMerger(ArticleRequest owner, JsonArray articles, int position) {
        this.owner = owner;
        this.articles = articles;
        this.position = position;
    }

    @Override
    public JsonArray apply(JsonElement response) {
        JsonElement loaded = response.getAsJsonObject().get("Articles");
        if (loaded != null && loaded.isJsonArray()) {
            JsonArray loadedArticles = loaded.getAsJsonArray();
            if (loadedArticles.size() > 0) {
                HashMap<String, JsonElement> articlesMap = new HashMap<>(loadedArticles.size());
                for (JsonElement loadedArticle : loadedArticles) {
                    // A repeated Id keeps the last element seen. An element with no Id throws
                    // here, and the error then travels down the stream.
                    articlesMap.put(loadedArticle.getAsJsonObject().get("Id").getAsString(), loadedArticle);
                }

                for (JsonElement item : articles) {
                    JsonObject object = item.getAsJsonObject();
                    String id = object.get("id").getAsString();
                    int type = object.get("type").getAsInt();
                    JsonElement body = object.get("data");
                    // Only type-1 items whose data is missing or JSON null get filled. Items that
                    // already carry data are left as they are, and ids absent from the response
                    // stay empty.
                    if (type == 1 && (body == null || body.isJsonNull())) {
                        if (articlesMap.containsKey(id)) {
                            object.add("data", articlesMap.get(id));
                        }
                    }
                }
            }
        }
        // The page is reported even when the response has no Articles array or an empty one.
        owner.notifyPage(articles, position, 0);
        return articles;
    }
}
