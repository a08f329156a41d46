/*
 * Singleton function passed to RouterFragment.add by AppNavigator.openArticleList; given the
 * FragmentTransaction being built, it applies the presentation animation and returns Unit. A
 * non-transaction receiver fails the cast, and a null one fails the check.
 */
package app.navigation;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

public final class ArticleListTransition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ArticleListTransition INSTANCE = new ArticleListTransition();

    public ArticleListTransition() {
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
