/*
 * Singleton function passed to RouterFragment.add by AppNavigator.showFragment, which opens
 * collection screens. Given the FragmentTransaction being built, it applies the slide-down
 * animation and returns Unit.
 */
package app.navigation;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

public final class RegistrationTransition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final RegistrationTransition INSTANCE = new RegistrationTransition();

    public RegistrationTransition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        FragmentTransaction routerTransition = (FragmentTransaction) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(routerTransition, "$this$add");
        AppUtils.applySlideDownAnimation(routerTransition);
        return kotlin.Unit.INSTANCE;
    }
}
