package app.navigation;

import app.util.AppUtils;

import androidx.fragment.app.n0_2;

/**
 * Applied when openArticleList adds a SimilarFragment. It uses the presentation animation, like
 * section screens.
 */
public final class ArticleListTransition extends eq.k_2 implements dq.l_2 {
    public static final ArticleListTransition INSTANCE = new ArticleListTransition();

    public ArticleListTransition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        n0_2 routerTransition = (n0_2) receiver;
        eq.i.f(routerTransition, "$this$add");
        AppUtils.applyPresentationAnimation(routerTransition);
        return rp.m_2.a;
    }
}
