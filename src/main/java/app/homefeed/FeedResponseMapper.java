/*
 * Maps one latest-news response for BookmarksFeed into an item stream. It stores the next page
 * token on the feed. A null or empty items array becomes the feed's end marker, and a non-empty
 * array becomes parsed items. A response without an items member, or with items that is neither
 * null nor an array, becomes an IOException error.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class FeedResponseMapper implements Function {
    public final BookmarksFeed feed;

    public FeedResponseMapper(BookmarksFeed bookmarksFeed) {
        this.feed = bookmarksFeed;
    }

    public final Object apply(Object obj) {
        BookmarksFeed bookmarksFeed = this.feed;
        JsonElement jsonElement = (JsonElement) obj;
        Intrinsics.checkNotNullParameter(bookmarksFeed, "this$0");
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        JsonObject asJsonObject = jsonElement.getAsJsonObject();

        if (asJsonObject.has("items")) {
            JsonObject meta = asJsonObject.get("meta").getAsJsonObject();
            // The token is stored before items are checked, so even an empty last page updates
            // lastToken; an absent or JSON-null token keeps the previous one.
            if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                String asString = meta.get("lastToken").getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "meta[\"lastToken\"].asString");
                bookmarksFeed.lastToken = asString;
            }

            JsonElement items = asJsonObject.get("items");
            if (items.isJsonNull()) {
                return bookmarksFeed.emptyResult();
            }
            if (items.isJsonArray()) {
                JsonArray asJsonArray = items.getAsJsonArray();
                return asJsonArray.size() == 0 ? bookmarksFeed.emptyResult() : bookmarksFeed.parseItems(asJsonArray).toObservable();
            }
        }
        return Observable.error(new IOException("Something went wrong"));
    }
}
