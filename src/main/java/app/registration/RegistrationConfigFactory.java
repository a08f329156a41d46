/*
 * Provider that returns a new RegistrationConfigMapper on each get, with one shared provider
 * instance kept in the holder.
 */
package app.registration;

public final class RegistrationConfigFactory implements javax.inject.Provider {
    public static final class InstanceHolder {
        public static final RegistrationConfigFactory instance = new RegistrationConfigFactory();
    }

    @Override
    public final Object get() {
        return new RegistrationConfigMapper();
    }
}
