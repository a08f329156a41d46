package app.social.profile;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Kind 1: the follow state read for a profile (SocialProfileApi.getFollowState) is kept as that
 * profile's latest, so a later failed read can fall back to it.
 */
public final class FollowErrorHandler implements Consumer<Object> {
    public static final Map<String, Object> latest = new ConcurrentHashMap<>();
    public final String profileId;
    public final int kind;

    public FollowErrorHandler(String profileId, int kind) {
        this.profileId = profileId;
        this.kind = kind;
    }

    @Override
    public void accept(Object state) {
        if (profileId != null && state != null) {
            latest.put(profileId, state);
        }
    }
}
