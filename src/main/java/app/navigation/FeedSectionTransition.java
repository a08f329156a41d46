package app.navigation;

import app.util.AppUtils;

import androidx.fragment.app.n0_2;

/**
 * Applied when openFeedSection adds a CategoryFragment. It uses the presentation animation, like
 * section search.
 */
public final class FeedSectionTransition extends eq.k_2 implements dq.l_2 {
    public static final FeedSectionTransition INSTANCE = new FeedSectionTransition();

    public FeedSectionTransition() {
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
