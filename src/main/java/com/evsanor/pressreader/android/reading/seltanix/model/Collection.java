/*
 * Holds one saved-article collection, built empty, from the server's JSON, as the read-later or
 * bookmarks default, or from a Parcel. Writing to and reading from a Parcel must keep the same
 * field order: id, collectionId, name, title, slug, type, isPublic as an int, then localId and
 * offlineId. The fields d, status and position are not written, so after a parcel round trip they
 * come back at their defaults.
 */
package com.evsanor.pressreader.android.reading.seltanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A user's collection of saved articles. type 1 is the default "read later" collection, type 2 a
 * shared (public, slugged) one. A collection created offline keeps offlineId (localId) until the
 * server assigns its id; -1 means it has none.
 */
public class Collection implements Parcelable {
    public static final String READ_LATER = "readlater";
    public static final String BOOKMARKS = "bookmarks";

    public String id;
    public String collectionId;
    public String name;
    public String title;
    public String slug;
    public String d;
    public int type;
    public int status;
    public int position;
    public boolean isPublic;
    /**
     * Boxed, so they can be null; writeToParcel writes null as -1, the same as the default.
     */
    public Long localId = -1L;
    public Long offlineId = -1L;

    public Collection() {
    }

    /** {"id", "name", "type", "slug", "isPublic"} as the server lists collections. */
    public Collection(JsonObject json) {
        id = string(json, "id");
        collectionId = id;
        name = string(json, "name");
        title = name;
        slug = string(json, "slug");
        // A missing type reads as 0, so a collection from JSON counts as the default only when the
        // server sends type 1; a missing or false isPublic gives false.
        type = json.has("type") ? json.get("type").getAsInt() : 0;
        isPublic = json.has("isPublic") && json.get("isPublic").getAsBoolean();
    }

    public static Collection createDefault() {
        Collection collection = new Collection();
        collection.id = READ_LATER;
        collection.collectionId = READ_LATER;
        collection.name = "Read later";
        collection.title = collection.name;
        collection.type = 1;
        return collection;
    }

    /**
     * Each call builds a new instance, so a caller can change it without affecting other callers.
     */
    public static Collection getDefault() {
        return createDefault();
    }

    public static Collection bookmarks() {
        Collection collection = new Collection();
        collection.id = BOOKMARKS;
        collection.collectionId = BOOKMARKS;
        collection.name = "Bookmarks";
        collection.title = collection.name;
        // type stays 0, so isDefault is false for bookmarks.
        return collection;
    }

    /** The ids of a set of collections (or of ids), in the set's order. */
    public static Set<String> getIds(Set<?> items) {
        Set<String> ids = new LinkedHashSet<>();
        for (Object item : items) {
            // A null item or a null id is skipped, any other non-String item throws
            // ClassCastException, and the LinkedHashSet drops repeats, so items {A with id "x",
            // "y", B with id "x"} give ["x", "y"].
            String id = item instanceof Collection ? ((Collection) item).id : (String) item;
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            Collection collection = new Collection();
            collection.id = in.readString();
            collection.collectionId = in.readString();
            collection.name = in.readString();
            collection.title = in.readString();
            collection.slug = in.readString();
            collection.type = in.readInt();
            // isPublic travels as 1 or 0, matching writeToParcel.
            collection.isPublic = in.readInt() == 1;
            collection.localId = in.readLong();
            collection.offlineId = in.readLong();
            return collection;
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(collectionId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(slug);
        dest.writeInt(type);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeLong(localId == null ? -1L : localId);
        dest.writeLong(offlineId == null ? -1L : offlineId);
    }

    /** A shared (public) collection: its articles are shown without the collection's hashtag. */
    public boolean isHosted() {
        return isPublic;
    }

    public boolean isDefault() {
        return type == 1;
    }

    static String string(JsonObject json, String name) {
        // Returns null both when the key is absent and when it holds JSON null, so callers cannot
        // tell the two apart.
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
