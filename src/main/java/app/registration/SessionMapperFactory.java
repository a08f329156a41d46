/*
 * Provider that returns a new SessionMapper on each get, with one shared provider instance kept in
 * the holder.
 */
package app.registration;

public final class SessionMapperFactory implements javax.inject.Provider {
    public static final class InstanceHolder {
        public static final SessionMapperFactory instance = new SessionMapperFactory();
    }

    @Override
    public final Object get() {
        return new SessionMapper();
    }
}
