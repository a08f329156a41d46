package app.onboarding4;

import dq.l_2;
import eq.k_2;
import rp.m_2;

public final class NoOpCompletion extends k_2 implements l_2 {
    public static final NoOpCompletion INSTANCE = new NoOpCompletion();

    public NoOpCompletion() {
        super(1);
    }

    /**
     * Throws on null or on a non-Boolean argument. Otherwise it does nothing and returns m_2.a.
     */
    @Override
    public final Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return m_2.a;
    }
}
