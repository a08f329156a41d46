package app.offline;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.action.OfflineAction;
import offlineactions.OfflineActions;

/**
 * Adds or updates an offline action once the caller has resolved an existing action id.
 * getOfflineActionId looks up the id and wraps this task in a Single, so the database write runs
 * only when the Single is subscribed.
 */
public final class CollectionLoader implements Callable {
    public final Long offlineId;
    public final Service service;
    public final OfflineAction action;

    public CollectionLoader(Long offlineId, Service service, OfflineAction action) {

        this.offlineId = offlineId;
        this.service = service;
        this.action = action;
    }

    @Override
    public final Object call() {
        // A null id means no matching queued action was found, so a new row is added.
        if (offlineId == null) {
            return OfflineActions.add(service, action);
        }
        return OfflineActions.update(service, action, offlineId.longValue());
    }
}
