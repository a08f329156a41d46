/*
 * An RxJava function for a flatMap step. Given a user summary, it fetches that user's collections
 * for the service and maps them together with the summary through ProfileCollectionsMapper, so one
 * profile becomes one combined result.
 */
package app.content;

import io.reactivex.internal.operators.single.SingleMap;

import com.evsanor.pressreader.android.core.Service;

import app.social.UserSummary;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

public final class ProfileMapper implements Function<Object, SingleSource<Object>> {
    public final Service service;

    public ProfileMapper(Service service) {
        this.service = service;
    }

    @Override // Function
    public final SingleSource<Object> apply(Object obj) {
        Service service = this.service;
        UserSummary profile = (UserSummary) obj;
        Intrinsics.checkNotNullParameter(service, "$service");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Single collections = CollectionApi.fetchUserCollections(service, profile.profileId);
        ProfileCollectionsMapper mapper = new ProfileCollectionsMapper(profile, 0);
        return new SingleMap<>(collections, mapper);
    }
}
