/*
 * Builds account requests against the service's REST endpoints and returns them as RxJava Singles
 * or Completables, so nothing is sent until a caller subscribes. getProfile handles device and
 * other accounts differently. For a device account it maps only the current profile. For any other
 * account it zips three requests (profile, notification settings, current profile) into one
 * UserInfo through UserInfoZipper. Each update method sends one JSON body and drops the response,
 * so its Completable only signals success or error.
 */
package app.content;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import na.UserInfoZipper;
import json.JsonUtils;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class AccountApi {
    public static Single<UserInfo> getProfile(Service service) {
        if (service.isDeviceAccount()) {
            // A device account skips the profile and notification endpoints and maps only the
            // current profile. The raw cast widens the mapped Single to Single<UserInfo>.
            return (Single) CurrentProfileApi.fetch().map(new LibraryCallbackDispatcher(service, 0));
        }
        Single<JsonElement> profileRequest = new ApiRequest(service, "v1/accounts/current/profile").fetchJson();
        Single<JsonElement> notificationsRequest = new ApiRequest(service, "v1/accounts/current/notificationsettings").fetchJson();
        Single<JsonElement> currentProfile = CurrentProfileApi.fetch();
        UserInfoZipper zipper = new UserInfoZipper(service);
        // Single.zip subscribes to all three requests and fails as a whole if any one of them
        // fails. The zipper receives the results in this order.
        return Single.zip(profileRequest, notificationsRequest, currentProfile, zipper);
    }

    /** The service's current account (v1/accounts/current). */
    public static Single<JsonElement> fetchAccount(Service service) {
        return new ApiRequest(service, "v1/accounts/current").fetchJson();
    }

    public static Completable updateEmail(Service service, UserInfo userInfo) {
        ApiRequest apiRequest = new ApiRequest(service, "v1/accounts/current/email");
        JsonUtils.JsonResponseBuilder jsonResponseBuilder = new JsonUtils.JsonResponseBuilder();
        jsonResponseBuilder.json.addProperty("email", userInfo.email);
        apiRequest.setJsonBody(jsonResponseBuilder.json);
        Single response = apiRequest.fetchResponse();
        return new CompletableFromSingle<>(response);
    }

    public static Completable changePassword(Service service, String currentPassword, String newPassword) {
        JsonObject jsonObject = new JsonObject();
        // A null current password is left out of the body, but an empty one is still sent. The new
        // password is sent only when it is neither null nor empty.
        if (currentPassword != null) {
            jsonObject.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            jsonObject.addProperty("newPassword", newPassword);
        }
        ApiRequest apiRequest = new ApiRequest(service, "v1/accounts/current/password");
        apiRequest.body = jsonObject.toString();
        return Completable.fromSingle(apiRequest.fetchResponse());
    }

    public static Completable updateNotifications(Service service, Boolean bool, Boolean bool2) {
        ApiRequest apiRequest = new ApiRequest(service, "v1/accounts/current/notificationsettings");
        // Only the two flags matter here, and the empty strings just fill the other UserInfo
        // fields. Unboxing throws NullPointerException if either Boolean is null.
        apiRequest.setJsonBody(new UserInfo("", "", "", "", bool.booleanValue(), bool2.booleanValue()).toNotificationJson());
        Single response = apiRequest.fetchResponse();
        return new CompletableFromSingle<>(response);
    }
}
