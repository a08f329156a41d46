package app.content;

import io.reactivex.Single;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

public final class ExternalAuthApi {
    /**
     * Arguments are provider, token, authType and whether to link to the current account. They are
     * sent as a JSON POST body.
     */
    public static Single<JsonElement> authorizeToken(Service service, String str, String str2, String str3, boolean z) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("provider", str);
        jsonObject.addProperty("token", str2);
        jsonObject.addProperty("linkToCurrentAccount", Boolean.valueOf(z));
        jsonObject.addProperty("authType", str3);
        ApiRequest request = new ApiRequest(service, "ExternalAuth/AuthorizeToken");
        request.body = jsonObject.toString();
        return request.postJson();
    }
}
