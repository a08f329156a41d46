package app.main.observers;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

/**
 * Shared stateless instance; the argument must be an FragmentTransaction transaction, which gets the fade
 * animation.
 */
public final class FragmentAddInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FragmentAddInitializer instance = new FragmentAddInitializer();

    public FragmentAddInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        FragmentTransaction transaction = (FragmentTransaction) obj;
        AppUtils.applyFadeAnimation(transaction);
        return kotlin.Unit.INSTANCE;
    }
}
