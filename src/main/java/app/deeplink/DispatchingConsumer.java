package app.deeplink;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Hands a failure on to a result callback (kind 4: the search history could not be cleared, so the
 * search screen's callback hears false and shows the network error).
 */
public final class DispatchingConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public DispatchingConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Throwable error) {
        ((Function1<Object, Object>) target).invoke(Boolean.FALSE);
    }
}
