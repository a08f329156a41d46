package app.ui4;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import app.auth.register.AuthorizationPresenter;

/**
 * The end of a sign-in that a provider link in the web viewer started (providerId): once the
 * presenter has loaded the signed-in service, the web viewer closes with RESULT_OK, or cancelled when
 * the provider reported the action as failed.
 */
public final class LoginCallback implements AuthorizationPresenter.AuthorizationCallback {
    public final boolean actionFailed;
    public final String providerId;
    public final WebViewerFragment fragment;

    public LoginCallback(boolean actionFailed, String providerId, WebViewerFragment fragment) {
        this.actionFailed = actionFailed;
        this.providerId = providerId;
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean deviceRegistered, Service service) {
        if (fragment.isAdded()) {
            fragment.closeWithResult(actionFailed ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
    }
}
