package provider;

public final class AppProvider implements qp.a_2 {

    public static final class Holder {
        public static final AppProvider instance = new AppProvider();
    }

    @Override
    public final Object get() {
        return new AppProviderImpl();
    }
}
