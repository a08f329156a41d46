/*
 * Singleton function passed to RouterFragment.add by AppNavigator.openSectionSearch; given the
 * FragmentTransaction being built, it applies the presentation animation and returns Unit. A null
 * receiver fails the parameter check after the cast.
 */
package app.navigation;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

public final class FeedSectionSearchTransition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FeedSectionSearchTransition INSTANCE = new FeedSectionSearchTransition();

    public FeedSectionSearchTransition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        FragmentTransaction routerTransition = (FragmentTransaction) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(routerTransition, "$this$add");
        AppUtils.applyPresentationAnimation(routerTransition);
        return kotlin.Unit.INSTANCE;
    }
}
