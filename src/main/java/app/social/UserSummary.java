/*
 * Holds one user's public summary, read from either of two JSON spellings: PascalCase keys when
 * Nickname is present, camelCase keys otherwise. The profile id falls back to the profile name.
 * Whether this is the current user comes from an explicit flag or, failing that, from comparing
 * account numbers with the signed-in user.
 */
package app.social;

import com.google.gson.JsonElement;

import json.JsonUtils;

import services.ServiceLocator;

public class UserSummary {
    public boolean followedByCurrentUser;
    public boolean isCurrentUser;
    public boolean isPrivate;
    public String nickname;
    public String photoUrl;
    public String profileId;

    public UserSummary() {
    }

    /**
     * The presence of the Nickname key alone picks the spelling, so every other field is read with
     * the same casing as that one key.
     */
    public UserSummary(JsonElement jsonElement) {
        // sameAccount starts true and is cleared only on a mismatch. For example, account 42
        // against a signed-in account 42 keeps isCurrentUser true, while 43 sets it false.
        boolean sameAccount = true;
        if (jsonElement.getAsJsonObject().has("Nickname")) {
            this.isPrivate = JsonUtils.getBoolean(jsonElement, "IsProfilePrivate");
            this.nickname = JsonUtils.getString(jsonElement, "Nickname");
            // ProfileId is preferred. When neither ProfileId nor ProfileName is present, profileId
            // stays null.
            if (jsonElement.getAsJsonObject().has("ProfileId")) {
                this.profileId = JsonUtils.getString(jsonElement, "ProfileId");
            } else if (jsonElement.getAsJsonObject().has("ProfileName")) {
                this.profileId = JsonUtils.getString(jsonElement, "ProfileName");
            }
            this.photoUrl = JsonUtils.getString(jsonElement, "PhotoUrl");
            JsonUtils.getString(jsonElement, "Location");
            this.followedByCurrentUser = JsonUtils.getBoolean(jsonElement, "FollowedByCurrentUser");
            if (jsonElement.getAsJsonObject().has("IsCurrentUser")) {
                // An explicit IsCurrentUser wins. Without it, and with no account number or no
                // signed-in user, isCurrentUser keeps its default of false.
                this.isCurrentUser = JsonUtils.getBoolean(jsonElement, "IsCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("AccountNumber") && ServiceLocator.getCurrentUser() != null) {
                if (JsonUtils.getLong(jsonElement, "AccountNumber") != ServiceLocator.getCurrentUser().accountNumber) {
                    sameAccount = false;
                }
                this.isCurrentUser = sameAccount;
            }
        } else {
            // The camelCase branch mirrors the PascalCase one key for key, so a change to one
            // branch usually needs the same change in the other.
            this.isPrivate = JsonUtils.getBoolean(jsonElement, "isProfilePrivate");
            this.nickname = JsonUtils.getString(jsonElement, "nickname");
            if (jsonElement.getAsJsonObject().has("profileId")) {
                this.profileId = JsonUtils.getString(jsonElement, "profileId");
            } else if (jsonElement.getAsJsonObject().has("profileName")) {
                this.profileId = JsonUtils.getString(jsonElement, "profileName");
            }
            this.photoUrl = JsonUtils.getString(jsonElement, "photoUrl");
            JsonUtils.getString(jsonElement, "location");
            this.followedByCurrentUser = JsonUtils.getBoolean(jsonElement, "followedByCurrentUser");
            if (jsonElement.getAsJsonObject().has("isCurrentUser")) {
                this.isCurrentUser = JsonUtils.getBoolean(jsonElement, "isCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("accountNumber") && ServiceLocator.getCurrentUser() != null) {
                if (JsonUtils.getLong(jsonElement, "accountNumber") != ServiceLocator.getCurrentUser().accountNumber) {
                    sameAccount = false;
                }
                this.isCurrentUser = sameAccount;
            }
        }
    }

    /**
     * Builds a minimal summary where the profile string serves as both id and nickname, and every
     * flag stays false.
     */
    public UserSummary(String profile, String photo) {
        this.profileId = profile;
        this.nickname = profile;
        this.photoUrl = photo;
    }

}
