package main;

import app.core.BaseDialogController;

/**
 * The screen hosting an AuthorizationPresenter that shows its own dialogs: it is told when the
 * authorization can't start for want of a connection.
 */
public interface AuthorizationHost extends BaseDialogController.DialogHost {
    void onNoConnection();
}
