/*
 * Asks for the signed-in account as JSON; the current service is looked up each time fetch is
 * called, not once.
 */
package app.content;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.Single;
import services.ServiceLocator;

/** The signed-in account of the current service (v1/accounts/current). */
public final class CurrentProfileApi {
    public static Single<JsonElement> fetch() {
        return new ApiRequest(ServiceLocator.currentService(), "v1/accounts/current").fetchJson();
    }
}
