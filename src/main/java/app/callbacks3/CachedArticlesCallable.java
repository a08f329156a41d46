package app.callbacks3;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.homefeed.CachedFeed;
import app.util.StreamUtils;

/**
 * A cached feed read offline (CachedFeed.fetchFeed; kind 2 of the merged background callable of
 * this folder, whose other kinds were written against another NewspaperView, see README): the
 * articles stored for the feed's collection, as the JSON array the feed parses.
 */
public final class CachedArticlesCallable implements Callable<JsonArray> {
    public final CachedFeed<?> feed;

    public CachedArticlesCallable(CachedFeed<?> feed) {
        this.feed = feed;
    }

    @Override
    public JsonArray call() throws Exception {
        JsonArray array = new JsonArray();
        // collectionId is escaped with sqlEscapeString before it goes into the selection.
        Cursor cursor = feed.cache.databaseHelper.getDatabase().query("articles", null,
                "collection_id=" + DatabaseUtils.sqlEscapeString(feed.collectionId), null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    array.add(JsonParser.parseString(cursor.getString(cursor.getColumnIndex("article_json"))).getAsJsonObject());
                }
            } catch (Throwable e) {
                StreamUtils.closeFinally(cursor, e);
                throw e;
            }
            StreamUtils.closeFinally(cursor, null);
        }
        return array;
    }
}
