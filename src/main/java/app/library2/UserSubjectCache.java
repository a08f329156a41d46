package app.library2;

import android.content.Context;
import app.core.Resource;
import app.social.UserFollowData;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class UserSubjectCache {

    public final Context context;
    public final to.a_2 disposables;
    public final HashMap userSubjects;

    public UserSubjectCache(Context context) {

        this.context = context;

        disposables = new to.a_2();
        userSubjects = new HashMap();
    }

    /**
     * First call for a userId creates a LoadingState subject; later calls return that same
     * instance. Nothing in this class removes entries.
     */
    public final op.a_2<Resource<UserFollowData>> subjectForUser(String userId) {

        Intrinsics.f(userId, "userId");

        op.a_2 relay = (op.a_2) userSubjects.get(userId);

        if (relay == null) {

            relay = op.a_2.s(new Resource.LoadingState<>());
            userSubjects.put(userId, relay);
        }

        return relay;
    }
}
