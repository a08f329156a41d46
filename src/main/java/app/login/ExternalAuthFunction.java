package app.login;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonObject;

import app.di2.AppContainer;
import io.piano.android.id.models.PianoIdToken;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * The last step of an external sign-in (kind 1: Piano ID). With the request key the server handed
 * out (ExternalAuth/GetRequestKey), the provider's token is traded for the app's auth key
 * (ExternalAuth/AuthorizeToken), and the device registers on the account by that key; the signed-in
 * service is passed on.
 */
public final class ExternalAuthFunction implements Function<Object, Single<Service>> {
    public final Service service;
    public final PianoIdToken token;
    public final int kind;

    public ExternalAuthFunction(Service service, PianoIdToken token, int kind) {
        this.service = service;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public Single<Service> apply(Object requestKey) {
        JsonObject body = new JsonObject();
        body.addProperty("provider", "piano");
        body.addProperty("token", token.accessToken);
        body.addProperty("requestKey", (String) requestKey);
        body.addProperty("linkToCurrentAccount", Boolean.FALSE);
        ApiRequest request = new ApiRequest(service, "ExternalAuth/AuthorizeToken");
        request.body = body.toString();
        return request.postJson().map(answer -> {
            String authKey = answer.getAsJsonObject().get("authKey").getAsString();
            return AppContainer.getInstance().getAuthorizationManager()
                    .registerByKey(service.getUrl(), service.getName(), authKey, service.description);
        });
    }
}
