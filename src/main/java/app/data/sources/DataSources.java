/*
 * Bundles three data sources, the api client, the memory session and persistent storage, into one
 * holder whose final fields the constructor sets once.
 */
package app.data.sources;

import storage.PersistentStorage;
import app.storage.StorageSession;
import newsroom.NewsroomClient;

public final class DataSources {
    public final PersistentStorage storage;
    public final NewsroomClient api;
    public final StorageSession memory;

    public DataSources(NewsroomClient api, StorageSession memory, PersistentStorage storage) {
        this.api = api;
        this.memory = memory;
        this.storage = storage;
    }
}
