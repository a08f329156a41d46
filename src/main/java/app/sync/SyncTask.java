package app.sync;

import io.reactivex.disposables.Disposable;

/**
 * One library sync asked for by a subscriber: type as in SyncEvent (1 = sync with the server now,
 * any other = reload the library from what is stored), id = the account (service name) to sync,
 * null for the primary one. TaggedCallback's default kind starts it when its subscriber subscribes
 * and keeps the running sync in subscription, so that it can be cancelled.
 */
public final class SyncTask {
    public static final int SYNC_NOW = 1;

    public final int type;
    public final String id;
    public Disposable subscription;

    public SyncTask(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
