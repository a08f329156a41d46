package app.actions;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.offline.action.CreateCollectionAction;
import app.offline.action.OfflineAction;
import io.reactivex.functions.Action;
import offlineactions.OfflineActions;

/**
 * Kind 1 (the only one): a collection that still waits for its offline creation gets the change
 * written into that queued action (the collection's local id), so one action carries both.
 */
public final class QueuedAction implements Action {
    public final OfflineAction action;
    public final Collection collection;
    public final int kind;

    public QueuedAction(OfflineAction action, Collection collection, int kind) {
        this.action = action;
        this.collection = collection;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The edit's title and visibility replace those of the queued creation (same payload keys).
        CreateCollectionAction creation = new CreateCollectionAction(action.payload.get("title").getAsString(),
                action.payload.get("is_public").getAsBoolean());
        OfflineActions.updateById(creation, collection.localId.longValue());
    }
}
