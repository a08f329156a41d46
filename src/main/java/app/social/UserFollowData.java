package app.social;

import com.evsanor.pressreader.android.core.usermodel.ExtendedUserProfile;

import java.util.ArrayList;

/**
 * Pairs a profile with a user list that starts empty, never null.
 */
public final class UserFollowData {
    public ExtendedUserProfile profile;
    public ArrayList<UserSummary> userList = new ArrayList<>();

}
