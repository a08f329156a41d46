package app.onboarding4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NoOpCompletion extends Lambda implements Function1 {
    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    public NoOpCompletion() {
        super(1);
    }

    /**
     * Throws on null or on a non-Boolean argument. Otherwise it does nothing and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return Unit.INSTANCE;
    }
}
