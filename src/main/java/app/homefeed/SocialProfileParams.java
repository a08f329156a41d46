/*
 * A request-parameter map holding the profile's id under "socialProfileId".
 */
package app.homefeed;

import java.util.HashMap;

public final class SocialProfileParams extends HashMap<String, String> {
    public SocialProfileParams(SocialProfileFeed socialProfileFeed) {
        put("socialProfileId", socialProfileFeed.profile.profileId);
    }
}
