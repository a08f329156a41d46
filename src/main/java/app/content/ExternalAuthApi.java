/*
 * Posts an external provider's token to ExternalAuth/AuthorizeToken as a JSON body carrying the
 * provider, token, auth type and a linkToCurrentAccount flag. The result is returned as a Single
 * of the response JSON.
 */
package app.content;

import io.reactivex.Single;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

public final class ExternalAuthApi {
    public static Single<JsonElement> authorizeToken(Service service, String provider, String token, String authType, boolean linkToCurrentAccount) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provider", provider);
        jsonObject.addProperty("token", token);
        // The flag is sent as a JSON boolean, not as the text "true" or "false".
        jsonObject.addProperty("linkToCurrentAccount", Boolean.valueOf(linkToCurrentAccount));
        jsonObject.addProperty("authType", authType);
        ApiRequest request = new ApiRequest(service, "ExternalAuth/AuthorizeToken");
        request.body = jsonObject.toString();
        return request.postJson();
    }
}
