package com.evsanor.pressreader.android.reading.seltanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.Objects;

import app.issue.Tag;

/**
 * A section of the home feed or of an issue: its id, name and title, and its type (0 top news,
 * 4 readers' choice, 6 continue reading, 7 a category, whose id is "cat_<category id>").
 * Sections are equal when id and type are.
 */
public class HomeFeedSection implements Parcelable {
    public static final int TYPE_CATEGORY = 7;

    /** Sections travel in fragment arguments ("section", "arg_section"). */
    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            HomeFeedSection section = new HomeFeedSection(in.readString());
            section.name = in.readString();
            section.title = in.readString();
            section.locale = in.readString();
            section.type = in.readInt();
            section.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
            section.header = in.readInt() != 0;
            return section;
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };

    public String id;
    public String name;
    public String title;
    public String locale;
    public int type;
    /** A line under the section's title in its heading row (none for most sections). */
    public String subtitle;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(title);
        out.writeString(locale);
        out.writeInt(type);
        out.writeValue(totalCount);
        out.writeInt(header ? 1 : 0);
    }
}
