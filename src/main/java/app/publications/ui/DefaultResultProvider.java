package app.publications.ui;

/**
 * Zero-argument function with no state, kept as one shared instance. It returns the same value on
 * every call.
 */
public final class DefaultResultProvider extends eq.k_2 implements dq.a_2 {
    public static final DefaultResultProvider INSTANCE = new DefaultResultProvider();

    public DefaultResultProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return rp.m_2.a;
    }
}
