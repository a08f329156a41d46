/*
 * An immutable pair of a profile id and its follow state, both required non-null, with
 * identity-based equality.
 */
package events;

import app.social.FollowState;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFollowers {

    public final String profileId;

    public final FollowState followers;

    public ProfileFollowers(String profileId, FollowState followState) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(followState, "followers");
        this.profileId = profileId;
        this.followers = followState;
    }
}
