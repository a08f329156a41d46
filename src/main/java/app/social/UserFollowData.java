package app.social;

import com.evsanor.pressreader.android.core.usermodel.ExtendedUserProfile;

import java.util.ArrayList;

/**
 * Pairs a profile with a user list that starts empty, never null: the cids of the titles the
 * user owns (the profile's ownedPublications, ResponseMapper2).
 */
public final class UserFollowData {
    public ExtendedUserProfile profile;
    public ArrayList<String> userList = new ArrayList<>();

}
