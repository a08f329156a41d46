package app.content;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import services.ServiceLocator;

public final class ManageSubscriptionApi {
    public static ro.u_2<JsonObject> fetchManageSubscription(String str) {
        ApiRequest request = new ApiRequest(ServiceLocator.getService(),
                android.support.v4.media.c_2.b("subscriptions/behaviourprofiles/", str, "/cases/ManageSubscription"));
        return request.getJson().t(ActionMapper.MANAGE_ACTION);
    }
}
