/*
 * Provides one shared single-argument function that requires a non-null FragmentTransaction and
 * returns Unit without changing the transaction.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BackstackNoOpAction extends Lambda implements Function1 {
    public static final BackstackNoOpAction INSTANCE = new BackstackNoOpAction();

    @Override // dq.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((androidx.fragment.app.FragmentTransaction) obj, "$this$setBackstack");
        return kotlin.Unit.INSTANCE;
    }

    public BackstackNoOpAction() {
        // Arity 1 matches the one argument that invoke takes.
        super(1);
    }
}
