package retry;

import app.auth.register.AuthorizationPresenter;
import app.core.BaseDialogController;

/**
 * The connection-error dialog was given up: the presenter stops loading, so a later authorize()
 * can start again, and its own listener is told.
 */
public final class RetryListener implements BaseDialogController.RetryListener {
    public final AuthorizationPresenter presenter;

    public RetryListener(AuthorizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRetry() {
        presenter.mLoading = false;
        presenter.notifyLoadingFinished();
        if (presenter.retryListener != null) {
            presenter.retryListener.onRetry();
        }
    }
}
