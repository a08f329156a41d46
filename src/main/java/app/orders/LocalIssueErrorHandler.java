package app.orders;

import app.core.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** Kind 0: a failed library lookup becomes "not there" (the issue is then ordered from the server). */
public final class LocalIssueErrorHandler implements Function<Throwable, SingleSource<Object>> {
    public final Object owner;
    public final int kind;

    public LocalIssueErrorHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public SingleSource<Object> apply(Throwable error) {
        return Single.just((Object) Maybe.EMPTY);
    }
}
