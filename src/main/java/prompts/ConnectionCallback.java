package prompts;

import app.auth.register.AuthorizationPresenter;
import app.core.BaseDialogController;

/**
 * The connection-error dialog's "connected again" callback: the presenter goes on loading the
 * service it could not reach.
 */
public final class ConnectionCallback implements BaseDialogController.CancelListener {
    public final AuthorizationPresenter presenter;

    public ConnectionCallback(AuthorizationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        presenter.loadService();
    }
}
