package app.rx;

import io.reactivex.Completable;
import io.reactivex.Single;

/** Runs a request that only completes as a Single of its success (true). */
public final class RxCalls {
    private RxCalls() {
    }

    public static Single<Boolean> execute(Completable request) {
        return request.toSingleDefault(Boolean.TRUE);
    }
}
