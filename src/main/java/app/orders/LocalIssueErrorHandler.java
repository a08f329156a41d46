package app.orders;

import app.core.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Kind 0: a failed library lookup becomes "not there" (the issue is then ordered from the server). */
public final class LocalIssueErrorHandler implements Function<Object, Object> {
    public final Object owner;
    public final int kind;

    public LocalIssueErrorHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object error) {
        return Single.just(Maybe.EMPTY);
    }
}
