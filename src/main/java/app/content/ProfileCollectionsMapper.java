package app.content;

import app.social.UserSummary;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Kind 0: a profile's collections (the "items" array of user/{id}/collections) paired with the
 * profile's nickname, which names the list (ResultMapper kind 0 turns the pair into a named
 * PublicationList).
 */
public final class ProfileCollectionsMapper implements Function<Object, Object> {
    public final UserSummary profile;
    public final int kind;

    public ProfileCollectionsMapper(UserSummary profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public Object apply(Object collections) {
        return new Pair<>(profile.nickname, collections);
    }
}
