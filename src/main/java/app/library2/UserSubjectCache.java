/*
 * Keeps one BehaviorSubject of follow data per user id, created on the first request with a
 * LoadingState default. Every caller asking for the same id shares that subject, and a new
 * subscriber gets its latest value at once. The context is read by SwitchingConsumer to turn
 * errors into Resources pushed into a user subject.
 */
package app.library2;

import android.content.Context;
import app.core.Resource;
import app.social.UserFollowData;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

public final class UserSubjectCache {

    public final Context context;
    public final CompositeDisposable disposables;
    public final HashMap userSubjects;

    public UserSubjectCache(Context context) {

        this.context = context;

        disposables = new CompositeDisposable();
        userSubjects = new HashMap();
    }

    public final BehaviorSubject<Resource<UserFollowData>> subjectForUser(String userId) {

        Intrinsics.checkNotNullParameter(userId, "userId");

        BehaviorSubject relay = (BehaviorSubject) userSubjects.get(userId);

        if (relay == null) {

            relay = BehaviorSubject.createDefault(new Resource.LoadingState<>());
            userSubjects.put(userId, relay);
        }

        return relay;
    }
}
