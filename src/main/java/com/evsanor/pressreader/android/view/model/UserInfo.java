/*
 * Holds a user profile built in one of three ways: merged from the account API's JSON objects,
 * read from the flat JSON that toJson writes, or set from plain values. The copy constructor and
 * the Parcel round trip both go through toJson and the string constructor, then set the password
 * again from a separate value. The name field is never written to JSON; each constructor except
 * the empty one derives it again from first and last name through getName.
 */
package com.evsanor.pressreader.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The signed-in user's profile as the account API sends it and the services table stores it
 * (as JSON): names, e-mail and the two mail preferences.
 */
public class UserInfo implements Parcelable {
    public String userId;
    public long accountNumber;
    public String userName;
    public String firstName;
    public String lastName;
    public String nickname;
    public String email;
    public String password;
    /**
     * Derived by getName; it is not written by toJson.
     */
    public CharSequence name;
    /**
     * The profile object as received; toJson writes it back under "profile".
     */
    public JsonObject profile;
    public boolean emailOptIn;
    public boolean newsDigest;
    public boolean offersAndPromotions;

    public UserInfo() {
    }

    /** Reads the JSON that toJson writes; an empty or broken text leaves every field unset. */
    public UserInfo(String json) {
        // Null or "" returns at once, leaving nulls, 0 and false.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            userId = string(object, "userId");
            // A missing accountNumber gives 0.
            accountNumber = object.has("accountNumber") ? object.get("accountNumber").getAsLong() : 0;
            userName = string(object, "userName");
            firstName = string(object, "firstName");
            lastName = string(object, "lastName");
            nickname = string(object, "nickname");
            email = string(object, "email");
            emailOptIn = flag(object, "emailOptIn");
            password = string(object, "password");
            newsDigest = flag(object, "newsDigest");
            offersAndPromotions = flag(object, "offersAndPromotions");
            // Kept only when "profile" holds an object; any other value gives null.
            profile = object.has("profile") && object.get("profile").isJsonObject() ? object.getAsJsonObject("profile") : null;
            name = getName();
        } catch (RuntimeException e) {
            // not a stored profile
        }
    }

    /**
     * The account API's answers in one: the current account (v1/accounts/current), its profile
     * (v1/accounts/current/profile: where both tell a field, the profile wins) and its notification
     * settings; each may be null (a device account has only the current account).
     */
    public UserInfo(JsonObject profile, JsonObject notifications, JsonObject account) {
        // Account first, then profile, so the profile's values win: account email "a" and profile
        // email "b" give "b". A key absent from the profile keeps the account's value, while a key
        // present with JSON null sets the field to null.
        for (JsonObject object : new JsonObject[]{account, profile}) {
            if (object == null) {
                continue;
            }
            if (object.has("userId")) userId = string(object, "userId");
            // A null account number is skipped and keeps the earlier value.
            if (object.has("accountNumber") && !object.get("accountNumber").isJsonNull()) accountNumber = object.get("accountNumber").getAsLong();
            if (object.has("userName")) userName = string(object, "userName");
            if (object.has("firstName")) firstName = string(object, "firstName");
            if (object.has("lastName")) lastName = string(object, "lastName");
            if (object.has("nickname")) nickname = string(object, "nickname");
            if (object.has("email")) email = string(object, "email");
            if (object.has("emailOptIn")) emailOptIn = flag(object, "emailOptIn");
            // the account's password, masked: empty for an account without one (signed in through a provider)
            if (object.has("password")) password = string(object, "password");
        }
        // Stored even when null.
        this.profile = profile;
        // Without notification settings both mail flags stay false.
        if (notifications != null) {
            newsDigest = flag(notifications, "newsDigest");
            offersAndPromotions = flag(notifications, "offersAndPromotions");
        }
        name = getName();
    }

    public UserInfo(UserInfo other) {
        // Goes through JSON text, so the copy gets its own profile object parsed from that text.
        this(other.toJson().toString());
        this.password = other.password;
    }

    public UserInfo(String firstName, String lastName, String email, String nickname, boolean newsDigest,
                    boolean offersAndPromotions) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.nickname = nickname;
        this.newsDigest = newsDigest;
        this.offersAndPromotions = offersAndPromotions;
        this.name = getName();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes: the JSON text first, then the password.
            UserInfo info = new UserInfo(in.readString());
            info.password = in.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
        dest.writeString(password);
    }

    /** First and last name joined by a space, either alone when the other is empty. */
    public String getName() {
        // Example: " Ann " and a null last name give "Ann"; two empty names give "".
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return (first + " " + last).trim();
    }

    public JsonObject toJson() {
        // Starts from the notification flags so one object holds every stored field, under the
        // keys the string constructor reads.
        JsonObject json = toNotificationJson();
        json.addProperty("userId", userId);
        json.addProperty("accountNumber", accountNumber);
        json.addProperty("userName", userName);
        json.addProperty("firstName", firstName);
        json.addProperty("lastName", lastName);
        json.addProperty("nickname", nickname);
        json.addProperty("email", email);
        json.addProperty("emailOptIn", emailOptIn);
        // A null value is stored as JSON null, which string() reads back as null.
        json.addProperty("password", password);
        if (profile != null) {
            json.add("profile", profile);
        }
        return json;
    }

    public JsonObject toNotificationJson() {
        JsonObject json = new JsonObject();
        json.addProperty("newsDigest", newsDigest);
        json.addProperty("offersAndPromotions", offersAndPromotions);
        return json;
    }

    static String string(JsonObject json, String name) {
        // An absent key or JSON null gives null; other values are read as their text.
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    static boolean flag(JsonObject json, String name) {
        // An absent key or JSON null gives false.
        return json.has(name) && !json.get(name).isJsonNull() && json.get(name).getAsBoolean();
    }
}
