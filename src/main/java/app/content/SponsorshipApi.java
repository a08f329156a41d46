/*
 * Posts {"enabled": true|false} to the current service's hotzone status endpoint. The Completable
 * ignores the response value and completes or fails with the request.
 */
package app.content;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ApiRequest;

public final class SponsorshipApi {

    public static Completable setHotzoneStatus(boolean enable) {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", Boolean.valueOf(enable));
        ApiRequest request = new ApiRequest(services.ServiceLocator.getCurrentService(), "SponsorshipManager/SetHotzoneStatus");
        request.body = json.toString();
        Single res = request.asPostSingle();
        return new CompletableFromSingle<>(res);
    }
}
