/*
 * A page-view analytics event for one issue. It collects PageRect entries that describe visible
 * regions of pages, and it reports data whenever its list is non-empty. toJson writes the
 * inherited timing fields, the issue id and one JSON object per non-null page rect.
 */
package app.analytics2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The pages list is public and mutable, so callers fill it directly; only its contents decide
 * hasData and the "pages" array.
 */
public final class PageViewEvent extends ViewEvent {
    public final String issueId;
    public final ArrayList<PageRect> pages;

    /**
     * Information about a visibility rect.
     */
    public static final class PageRect {
        /**
         * left, top, width and height are written out unchanged, so their units are whatever the
         * caller used when building the rect.
         */
        public final float left;  // region offset from left.
        public final float top;   // region offset from top.
        public final float width; // region width
        public final float height; // region height
        public final float scale; // visibility region scale.
        public final float zoom;  // visibility region zoom.
        public final float visibilityRate; // visibility rate of the page.
        public final int pageNumber;   // number of the page.

        public PageRect(float left, float top, float width, float height, float scale, float zoom, float visibilityRate, int pageNumber) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.scale = scale;
            this.zoom = zoom;
            this.visibilityRate = visibilityRate;
            this.pageNumber = pageNumber;
        }
    }

    public PageViewEvent(String issueId) {
        this.issueId = issueId;
        this.pages = new ArrayList<>();
    }

    @Override
    public JsonElement toJson() {
        JsonObject json = new JsonObject();

        json.addProperty("startTime", startTime);
        // duration is serialized as a string, while readingDuration stays a JSON number; a
        // receiver parsing both must accept the two forms.
        json.addProperty("duration", String.valueOf(duration));
        json.addProperty("readingDuration", readingDuration);
        json.addProperty("issueId", issueId);

        // This local array shadows the pages field, which is why the loop below names this.pages
        // explicitly.
        JsonArray pages = new JsonArray();
        for (PageRect page : this.pages) {
            // Null entries are dropped from the JSON but still count in hasData, so a list holding
            // only nulls yields hasData true and an empty "pages" array.
            if (page == null) {
                continue;
            }
            JsonObject pjson = new JsonObject();
            pjson.addProperty("left", page.left);
            pjson.addProperty("top", page.top);
            pjson.addProperty("width", page.width);
            pjson.addProperty("height", page.height);
            pjson.addProperty("scale", page.scale);
            pjson.addProperty("zoom", page.zoom);
            pjson.addProperty("visibilityRate", page.visibilityRate);
            pjson.addProperty("pageNumber", page.pageNumber);
            pages.add(pjson);
        }
        json.add("pages", pages);
        return json;
    }

    @Override
    public boolean hasData() {
        // This checks size only, so it does not look at whether entries are null.
        return !pages.isEmpty();
    }
}
