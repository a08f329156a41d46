package app.ui4;

import android.app.Activity;

import app.auth.register.AuthorizationPresenter;
import app.di2.AppContainer;

import com.evsanor.kioskoymas.android.hc.R;

/**
 * Shows the errors of a sign-in that the web viewer started (its presenter's error callback): an
 * alert over the web viewer while it is still on screen, titled with the service when one is named.
 */
public final class ErrorCallback implements AuthorizationPresenter.ErrorCallback {
    public final WebViewerFragment fragment;

    public ErrorCallback(WebViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showError(String message) {
        show(fragment.getString(R.string.error_dialog_title), message);
    }

    @Override
    public void showMessage(String serviceName, String message) {
        show(serviceName != null ? serviceName : fragment.getString(R.string.error_dialog_title), message);
    }

    private void show(String title, String message) {
        Activity activity = fragment.getActivity();
        if (activity != null && !fragment.isFinishing()) {
            AppContainer.getInstance().getSyncService().createDefaultAlertDialog(activity, title, message).show();
        }
    }
}
