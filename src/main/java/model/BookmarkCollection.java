package model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import content.ArticleId;

/**
 * A collection that an article (or page set) is saved in, as the server's article collection
 * list gives it: {"id", "name", "date"}. The name may come later from the user's collection list;
 * an entry without a save date counts as saved when it was read.
 */
public class BookmarkCollection extends ArticleId {
    public String name;
    public final Date date;

    public BookmarkCollection(JsonObject json) {
        super(json.get("id").getAsString());
        this.name = stringOf(json.get("name"));
        this.date = parseDate(stringOf(json.get("date")));
    }

    /** A collection known only by its id (a page set's saved-in list). */
    public BookmarkCollection(String id) {
        super(id);
        this.date = null;
    }

    public Date getDate() {
        return date;
    }

    /** The names of the collections, comma separated; those without a name are left out. */
    public static String getCollectionNames(Collection<? extends BookmarkCollection> collections) {
        StringBuilder names = new StringBuilder();
        if (collections != null) {
            for (BookmarkCollection collection : collections) {
                if (collection.name == null || collection.name.isEmpty()) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(collection.name);
            }
        }
        return names.toString();
    }

    private static String stringOf(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Date parseDate(String value) {
        if (value != null) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value);
            } catch (ParseException ignored) {
            }
        }
        return new Date();
    }
}
