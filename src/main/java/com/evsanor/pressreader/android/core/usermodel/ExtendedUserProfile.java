package com.evsanor.pressreader.android.core.usermodel;

import app.social.UserSummary;

import com.google.gson.JsonElement;

/** A user's profile as its social info gives it, with whether it is the signed-in user's own. */
public final class ExtendedUserProfile extends UserSummary {
    public final boolean isOwnProfile;

    public ExtendedUserProfile(JsonElement socialInfo) {
        super(socialInfo);
        this.isOwnProfile = isCurrentUser;
    }
}
