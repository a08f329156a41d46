package ok;

import androidx.lifecycle.ViewModel;

import app.core.ServiceManager;

/**
 * A view model of ServiceComponent's view-model map that holds the service manager (its screen is
 * not in this source tree); ok.RouterHolder makes it.
 */
public final class RouterKey extends ViewModel {
    public final ServiceManager serviceManager;

    public RouterKey(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
