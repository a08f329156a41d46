package app.main.observers;

import app.util.AppUtils;

import androidx.fragment.app.n0_2;

/**
 * Same body as FragmentAddInitializer, so a change to the fade here does not reach that class.
 */
public final class FragmentAddConfigurer extends eq.k_2 implements dq.l_2 {
    public static final FragmentAddConfigurer instance = new FragmentAddConfigurer();

    public FragmentAddConfigurer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        n0_2 transaction = (n0_2) obj;
        AppUtils.applyFadeAnimation(transaction);
        return rp.m_2.a;
    }
}
