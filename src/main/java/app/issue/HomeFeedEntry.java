/*
 * Reads a home feed entry's id from a JSON object, trying "Id" first and then "id". The
 * constructor does not set section.
 */
package app.issue;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import json.JsonUtils;

final public class HomeFeedEntry {
    public final String id;
    public HomeFeedSection section;

    public HomeFeedEntry(JsonObject json) {
        this.id = JsonUtils.getString(json, null, "Id", "id");
        JsonUtils.getString(json, null, "Title", "title");
        JsonUtils.getString(json, null, "IssueDate", "issue.date");
    }
}
