/*
 * Builds a follow state from a JSON element: IsFollowing sets the flag, and the Followers and
 * Follows arrays are each parsed into UserSummary objects in a list sized to that array.
 */
package app.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;
import java.util.List;

import json.JsonUtils;

import lists.SizedList;

public final class FollowState {
    public boolean following;

    public static FollowState fromJson(JsonElement element) {

        FollowState state = new FollowState();
        state.following = JsonUtils.getBoolean(element, "IsFollowing");
        JsonArray array = JsonUtils.getArray(element, "Followers");
        // A missing array is skipped, so an absent key parses nothing and is not an error.
        if (array != null) {
            addUsers(array, new SizedList<>(array.size()));
        }
        JsonArray follows = JsonUtils.getArray(element, "Follows");
        if (follows != null) {
            addUsers(follows, new SizedList<>(follows.size()));
        }
        return state;
    }

    /**
     * Appends one UserSummary per element, in array order. Under Gson, an element that is not a
     * JSON object throws inside the UserSummary constructor.
     */
    public static void addUsers(JsonArray jsonArray, List<UserSummary> list) {
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement next = it.next();
            list.add(new UserSummary(next));
        }
    }
}
