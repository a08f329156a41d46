package app.onboarding4;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import services.ServiceLocator;

/**
 * The onboarding status that the content server keeps for the signed-in account, as the int value of
 * OnboardingStatus under "status".
 */
public final class OnboardingStatusApi {
    private static final String PATH = "v1/accounts/current/onboarding";

    /** The status of the service's account (the current service when null), or of the given profile. */
    public Single<OnboardingStatus> getStatus(Service service, String profileId) {
        ApiRequest request = new ApiRequest(service != null ? service : ServiceLocator.getCurrentService(), PATH);
        if (profileId != null) {
            request.setParam("profileId", profileId);
        }
        return request.get().map(json -> {
            JsonElement status = json.isJsonObject() ? json.getAsJsonObject().get("status") : null;
            return OnboardingStatus.Companion.fromValue(status != null && !status.isJsonNull() ? status.getAsInt() : -1);
        });
    }

    /** setStatus in its static form (the splash screen submits the onboarding experiment's status so). */
    public static Single<JsonElement> submit(OnboardingStatusApi api, OnboardingStatus status) {
        return api.setStatus(status);
    }

    /** Stores the status for the current account. */
    public Single<JsonElement> setStatus(OnboardingStatus status) {
        return setStatus(status, ServiceLocator.getCurrentService());
    }

    /** Stores the status for the account of the given service. */
    public Single<JsonElement> setStatus(OnboardingStatus status, Service service) {
        ApiRequest request = new ApiRequest(service, PATH);
        JsonObject body = new JsonObject();
        body.addProperty("status", status.getValue());
        request.setJsonBody(body);
        return request.put();
    }
}
