package app.orders;

import app.core.Maybe;
import app.download.Issue;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.NoSuchElementException;

/** Kind 0: a library issue that can be opened passes on; a missing or unready one fails the lookup. */
public final class LocalIssueMapper implements Function<Object, SingleSource<Object>> {
    public final Object owner;
    public final int kind;

    public LocalIssueMapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public SingleSource<Object> apply(Object value) {
        Object issue = ((Maybe<?>) value).value;
        if (issue instanceof Issue && ((Issue) issue).isReady()) {
            return Single.just(value);
        }
        return Single.error(new NoSuchElementException("The issue is not in the library"));
    }
}
