package com.evsanor.pressreader.android.reading.seltanix.model;

import com.google.gson.JsonObject;

import java.util.Objects;

import app.issue.Tag;

/**
 * A section of the home feed or of an issue: its id, name and title, and its type (0 top news,
 * 4 readers' choice, 6 continue reading, 7 a category, whose id is "cat_<category id>").
 * Sections are equal when id and type are.
 */
public class HomeFeedSection {
    public static final int TYPE_CATEGORY = 7;

    public String id;
    public String name;
    public String title;
    public String locale;
    public int type;
    public Integer totalCount;
    public boolean header = true;

    public HomeFeedSection(String name) {
        this.id = name;
        this.name = name;
        this.title = name;
    }

    public HomeFeedSection(Tag tag) {
        this.id = "cat_" + tag.id;
        this.name = tag.tagName;
        this.title = tag.tagName;
        this.type = TYPE_CATEGORY;
    }

    /** {"id", "name", "title", "type", "locale", "totalCount", "hasHeader"}. */
    public HomeFeedSection(JsonObject json) {
        id = Collection.string(json, "id");
        name = Collection.string(json, "name");
        title = Collection.string(json, "title");
        locale = Collection.string(json, "locale");
        type = json.has("type") ? json.get("type").getAsInt() : 0;
        totalCount = json.has("totalCount") ? json.get("totalCount").getAsInt() : null;
        header = !json.has("hasHeader") || json.get("hasHeader").getAsBoolean();
        if (title == null) {
            title = name;
        }
    }

    public boolean hasHeader() {
        return header && title != null && !title.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HomeFeedSection)) {
            return false;
        }
        HomeFeedSection section = (HomeFeedSection) other;
        return type == section.type && Objects.equals(id, section.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }
}
