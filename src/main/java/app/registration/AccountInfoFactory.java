/*
 * Provider that builds a new AccountInfoMapper on each get call, with one shared provider instance
 * kept in the holder.
 */
package app.registration;

public final class AccountInfoFactory implements javax.inject.Provider {
    public static final class InstanceHolder {

        public static final AccountInfoFactory instance = new AccountInfoFactory();
    }

    @Override
    public final Object get() {
        return new AccountInfoMapper();
    }
}
