/*
 * Kotlin one-argument lambda that casts its argument to a FragmentTransaction, applies AppUtils'
 * fade animation to it and returns Unit. The shared instance holds no state, so it can be reused
 * for any transaction.
 */
package app.main.observers;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

public final class FragmentAddConfigurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FragmentAddConfigurer instance = new FragmentAddConfigurer();

    public FragmentAddConfigurer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        FragmentTransaction transaction = (FragmentTransaction) obj;
        AppUtils.applyFadeAnimation(transaction);
        return kotlin.Unit.INSTANCE;
    }
}
