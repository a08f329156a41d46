/*
 * RxJava mapping functions over a JSON profile response, chosen by mode. Mode 0 returns the
 * "items" member. Mode 1 builds a UserFollowData from the social info, follower data and owned
 * publications. Mode 2 runs the PROFILE_PARSER instance and wraps its result in a Resource.Success
 * with the flag false.
 */
package app.content;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.usermodel.ExtendedUserProfile;

import json.JsonUtils;
import data.ItemList;
import app.social.FollowState;
import app.social.UserFollowData;
import app.social.UserSummary;

import java.util.ArrayList;

public final class ResponseMapper2 implements Function {
    public static final ResponseMapper2 ITEMS_EXTRACTOR = new ResponseMapper2(0);
    public static final ResponseMapper2 PROFILE_PARSER = new ResponseMapper2(1);
    /** Mode 2: the profile parsed as mode 1 does, as a loaded resource (the article view's follow data). */
    public static final ResponseMapper2 INSTANCE = new ResponseMapper2(2);
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // This returns the "items" member as it is, or null when the member is absent.
                return ((JsonElement) obj).getAsJsonObject().get("items");
            case 2:
                return new app.core.Resource.Success<>(PROFILE_PARSER.apply(obj), false);
            default: {
                JsonElement jsonElement = (JsonElement) obj;
                UserFollowData userFollowData = new UserFollowData();
                // The profile is built from the object that JsonUtils.getObjectByKeys returns when
                // given both the "SocialInfo" and "socialInfo" spellings. Its isOwnProfile flag
                // decides where the follow state comes from.
                boolean ownProfile = (userFollowData.profile = new ExtendedUserProfile(
                        JsonUtils.getObjectByKeys(jsonElement, "SocialInfo", "socialInfo"))).isOwnProfile;
                FollowState fromJson;
                // On the user's own profile, following is forced to false and "UserFollowers" is
                // not read. On any other profile, the state is parsed from that object.
                if (ownProfile) {
                    fromJson = new FollowState();
                    fromJson.following = false;
                    new ItemList<>();
                    new ItemList<>();
                } else {
                    fromJson = FollowState.fromJson(JsonUtils.getObject(jsonElement, "UserFollowers"));
                }
                UserSummary userSummary2 = userFollowData.profile;
                if (userSummary2 != null) {
                    userSummary2.followedByCurrentUser = fromJson.following;
                }
                // Every array entry is read with getAsString, so ["a","b"] gives a two-element
                // list of strings. An empty array gives an empty list.
                JsonArray ownedPublications = JsonUtils.getArray(jsonElement, "ownedPublications");
                ArrayList publications;
                if (!ownedPublications.isJsonNull() && ownedPublications.size() != 0) {
                    publications = new ArrayList<>(ownedPublications.size());
                    for (int i = 0; i < ownedPublications.size(); i++) {
                        publications.add(ownedPublications.get(i).getAsString());
                    }
                } else {
                    publications = new ArrayList<>(0);
                }
                userFollowData.userList = publications;
                return userFollowData;
            }
        }
    }

    public ResponseMapper2(int mode) {
        this.mode = mode;
    }
}
