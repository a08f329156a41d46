/*
 * Social profile calls. One fetches the current profile as raw JSON. Another requests a profile's
 * path section, parses the response into a FollowState and runs a FollowErrorHandler step on each
 * success.
 */
package app.content;

import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import services.ServiceLocator;
import app.social.FollowState;
import app.social.profile.FollowErrorHandler;
import io.reactivex.Single;

public final class SocialProfileApi {
    /**
     * Uses the current service at the time the request is built.
     */
    public static Single<JsonElement> getCurrentProfile() {
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), "social/profiles/current");
        return request.get();
    }

    public static Single<FollowState> getFollowState(Service service, String profileId, String section) {
        // Builds the path social/profiles/{profileId}/{section}, so p1 and followers give
        // social/profiles/p1/followers. The response is then handled on the computation scheduler.
        Single request = new ApiRequest(service, "social/profiles/" + profileId + "/" + section).load().observeOn(Schedulers.computation());
        InfoMapper mapper = InfoMapper.PARSE_INFO_FIELD;
        // InfoMapper.PARSE_INFO_FIELD turns the response into the FollowState.
        SingleMap mapped = new SingleMap<>(request, mapper);
        FollowErrorHandler fallback = new FollowErrorHandler(profileId, 1);
        // FollowErrorHandler runs on each successful FollowState as a side effect and does not
        // change the emitted value.
        return new SingleDoOnSuccess<>(mapped, fallback);
    }

    /**
     * The follow button's request: "follow" or "unfollow" the profile (social/profiles/{id}/{action}),
     * answered with the profile's follow state.
     */
    public static Single<FollowState> getProfile(Service service, String profileId, String action) {
        // action is used directly as the path section.
        return getFollowState(service, profileId, action);
    }
}
