package catalog;

import com.evsanor.pressreader.android.core.Service;

/** Where a service stands in its sync with the server. */
public final class ServiceState {
    public final boolean syncing;

    public ServiceState(boolean syncing) {
        this.syncing = syncing;
    }

    /** The second argument is not used. */
    public static ServiceState of(Service service, boolean unused) {
        return new ServiceState(!service.isSynced());
    }
}
