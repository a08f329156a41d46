package app.navigation;

import app.util.AppUtils;

import androidx.fragment.app.n0_2;

/**
 * Applied by showFragment when adding a CollectionFragment. It uses the slide-down animation, like
 * ArticleTransition.
 */
public final class RegistrationTransition extends eq.k_2 implements dq.l_2 {
    public static final RegistrationTransition INSTANCE = new RegistrationTransition();

    public RegistrationTransition() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        n0_2 routerTransition = (n0_2) receiver;
        eq.i.f(routerTransition, "$this$add");
        AppUtils.applySlideDownAnimation(routerTransition);
        return rp.m_2.a;
    }
}
