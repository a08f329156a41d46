/*
 * Runs a stored callback the first time it receives true, then never again.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Kind 6: the bundle catalog's refresh (PublicationViewModel.loadSafely) failed - the caller's
 * error callback runs, once.
 */
public final class RefreshConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public RefreshConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // target must be a Ref.ObjectRef, or the cast throws ClassCastException.
        Ref.ObjectRef<Function0<?>> callback = (Ref.ObjectRef<Function0<?>>) target;
        // Any value other than Boolean.TRUE, including false and null, is ignored.
        if (Boolean.TRUE.equals(value) && callback.element != null) {
            Function0<?> onError = callback.element;
            // The ref is cleared before the call, so later true values and reentrant calls find
            // nothing to run.
            callback.element = null;
            onError.invoke();
        }
    }
}
