/*
 * Provider that builds a new UserNotification on each get(). InstanceHolder keeps one shared
 * factory.
 */
package app.core;

public final class RFactory implements javax.inject.Provider {
    @Override
    public final Object get() {
        return new UserNotification();
    }

    public static final class InstanceHolder {
        public static final RFactory INSTANCE = new RFactory();
    }
}
