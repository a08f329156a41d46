/*
 * Singleton function passed to RouterFragment.add by AppNavigator.openArticle; given the
 * FragmentTransaction being built, it applies the slide-down animation and returns Unit. A null
 * receiver fails the parameter check.
 */
package app.navigation;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

public final class ArticleTransition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ArticleTransition INSTANCE = new ArticleTransition();

    public ArticleTransition() {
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
