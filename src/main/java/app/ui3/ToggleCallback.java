/*
 * Forwards the authorization presenter's loading start and finish to
 * AuthorizationFragment.setLoading with true and false, so the fragment's loading state follows
 * the presenter.
 */
package app.ui3;

import app.auth.register.AuthorizationPresenter;

public final class ToggleCallback implements AuthorizationPresenter.LoadingListener {
    public final AuthorizationFragment fragment;

    public ToggleCallback(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }

    @Override
    public final void onLoadingStarted() {
        AuthorizationFragment.setLoading(this.fragment, true);
    }

    @Override
    public final void onLoadingFinished() {
        AuthorizationFragment.setLoading(this.fragment, false);
    }
}
