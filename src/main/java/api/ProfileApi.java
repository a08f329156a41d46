package api;

import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.Single;
import services.ServiceLocator;

/**
 * Profile requests of the current service's content server.
 */
public final class ProfileApi {

    private ProfileApi() {
    }

    /**
     * A behaviour profile named by a social provider's config: its title and params (params.url is
     * the page where the linked account is managed).
     */
    public static Single<JsonElement> getBehaviourProfile(String name) {
        return new ApiRequest(ServiceLocator.getCurrentService(), "profile/BehaviourProfiles/" + name).get();
    }
}
