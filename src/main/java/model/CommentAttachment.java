package model;

import android.net.Uri;

import com.google.gson.JsonObject;

/**
 * An image attached to a comment: its server id and URL with its size, or, before upload, the
 * local uri it is read from.
 */
public class CommentAttachment {
    /** Longest side, in pixels, an attached image is scaled to before upload. */
    public static final int MAX_DIMENSION = 1024;

    public String id;
    public String fileId;
    public String url;
    public String caption;
    public int width;
    public int height;
    public Uri uri;

    public CommentAttachment(JsonObject json) {
        id = string(json, "Id");
        fileId = id;
        url = string(json, "Url");
        caption = string(json, "Caption");
        width = json.has("Width") ? json.get("Width").getAsInt() : 0;
        height = json.has("Height") ? json.get("Height").getAsInt() : 0;
    }

    public CommentAttachment(JsonObject json, Uri uri) {
        this(json);
        this.uri = uri;
    }

    static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
