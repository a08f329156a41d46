/*
 * Loads the ManageSubscription case for a behaviour profile id from the current ServiceLocator
 * service. It keeps only the action named "manage", taken from the response's "actions" array by
 * ActionMapper.MANAGE_ACTION.
 */
package app.content;

import io.reactivex.Single;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import services.ServiceLocator;

public final class ManageSubscriptionApi {
    public static Single<JsonObject> fetchManageSubscription(String str) {
        ApiRequest request = new ApiRequest(ServiceLocator.getService(),
                "subscriptions/behaviourprofiles/" + str + "/cases/ManageSubscription");
        return request.getJson().map(ActionMapper.MANAGE_ACTION);
    }
}
