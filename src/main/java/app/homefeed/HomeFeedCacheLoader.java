/*
 * Rebuilds a home feed response from files in the app's private storage. homefeed_cache must exist
 * and hold a JSON array, which becomes items. related_stories_cache is optional and becomes
 * relatedStories, or an empty array when the file is absent. The result has the items and
 * relatedStories keys that RelatedStoriesMapper reads.
 */
package app.homefeed;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.di2.AppContainer;
import files.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class HomeFeedCacheLoader implements Callable<JsonElement> {

    public static final HomeFeedCacheLoader INSTANCE = new HomeFeedCacheLoader();

    @Override
    public JsonElement call()
            throws IOException {

        Context context = AppContainer.getInstance().appContext;
        // openFileInput throws FileNotFoundException, an IOException, when the main cache is
        // absent, so call fails instead of returning an empty feed.
        final StringBuilder homeFeedCache = FileUtils.readText(context.openFileInput("homefeed_cache"));
        File relatedFile = context.getFileStreamPath("related_stories_cache");
        StringBuilder relatedStoriesCache = null;

        if (relatedFile != null && relatedFile.exists()) {
            relatedStoriesCache = FileUtils.readText(context.openFileInput("related_stories_cache"));
        }

        JsonParser parser = new JsonParser();
        JsonElement items = parser.parse(homeFeedCache.toString());

        JsonObject response = new JsonObject();
        // getAsJsonArray throws IllegalStateException if the cached text is not a JSON array.
        response.add("items", items.getAsJsonArray());
        if (relatedStoriesCache != null) {
            response.add("relatedStories", new JsonParser().parse(relatedStoriesCache.toString()).getAsJsonArray());
        } else {
            response.add("relatedStories", new JsonArray());
        }
        return response;
    }
}
