/*
 * Provider that returns a new ProfileMapper on each get, with one shared provider instance kept in
 * the holder.
 */
package app.registration;

public final class ProfileMapperFactory implements javax.inject.Provider {
    public static final class InstanceHolder {
        public static final ProfileMapperFactory instance = new ProfileMapperFactory();
    }

    @Override
    public final Object get() {
        return new ProfileMapper();
    }
}
