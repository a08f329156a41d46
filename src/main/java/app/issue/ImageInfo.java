/*
 * Reads an image's width, height, address and thumbnail address from a JSON object, using the key
 * names given for each value, with -1 for sizes and null for strings as the defaults passed.
 */
package app.issue;

import com.google.gson.JsonObject;

import json.JsonUtils;

public final class ImageInfo {
    public final int height;
    public final String thumbnailUrl;
    public final String url;
    public final int width;

    public ImageInfo(JsonObject jsonObject) {
        this.width = JsonUtils.getInt(jsonObject, -1, "Width", "width");
        this.height = JsonUtils.getInt(jsonObject, -1, "Height", "height");
        JsonUtils.getString(jsonObject, null, "Title", "caption");
        this.url = JsonUtils.getString(jsonObject, null, "Url", "url");
        this.thumbnailUrl = JsonUtils.getString(jsonObject, null, "ThumbnailUrl", "thumbnail");
    }
}
