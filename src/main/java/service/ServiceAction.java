package service;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import io.reactivex.functions.Action;

/**
 * Work on one account, run off the main thread.
 * 1: sign out / reset activation (the accounts screen's confirm dialog): the service is unregistered
 *    on the server and removed from the device; the removal is posted so the account list refreshes.
 *    With no account left, the device's own account is registered again, as at the start.
 */
public final class ServiceAction implements Action {
    public final Service service;
    public final int kind;

    public ServiceAction(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() throws Exception {
        switch (kind) {
            case 1:
                AppContainer.getInstance().getAuthorizationManager().deauthorize(service, true);
                if (!AppContainer.getInstance().getDataStorage().hasServices()) {
                    AppContainer.getInstance().getAuthorizationManager().getDefaultService();
                }
                return;
            default:
                throw new IllegalArgumentException("ServiceAction kind " + kind);
        }
    }
}
