package app.main.observers;

import app.util.AppUtils;

import androidx.fragment.app.n0_2;

/**
 * Shared stateless instance; the argument must be an n0_2 transaction, which gets the fade
 * animation.
 */
public final class FragmentAddInitializer extends eq.k_2 implements dq.l_2 {
    public static final FragmentAddInitializer instance = new FragmentAddInitializer();

    public FragmentAddInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        n0_2 transaction = (n0_2) obj;
        AppUtils.applyFadeAnimation(transaction);
        return rp.m_2.a;
    }
}
