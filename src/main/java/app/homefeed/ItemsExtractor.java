/*
 * Marks on the owner that a response has arrived and returns its items array. When run through
 * Single.fromCallable, the flag is set only once the chain is subscribed.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

public final class ItemsExtractor implements Callable<JsonArray> {

    public final ArticleRequest owner;
    public final JsonElement response;

    public ItemsExtractor(ArticleRequest owner, JsonElement response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public JsonArray call() {
        owner.responseReceived = true;
        return response.getAsJsonObject().get("items").getAsJsonArray();
    }
}
