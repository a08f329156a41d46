/*
 * Hands out a fresh ProfileViewModel on every get call, through one shared factory kept in
 * InstanceHolder.
 */
package accounts2;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Provider {

    public static final class InstanceHolder {
        public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();
    }

    @Override
    public final Object get() {
        return new ProfileViewModel();
    }
}
