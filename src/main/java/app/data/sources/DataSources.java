package app.data.sources;

import app.data.local.LocalStorage;
import app.storage.StorageSession;
import newsroom.NewsroomClient;

/**
 * Holds the API client, the in-memory storage session and local storage together; all three are
 * fixed at construction.
 */
public final class DataSources {
    public final LocalStorage storage;
    public final NewsroomClient api;
    public final StorageSession memory;

    public DataSources(NewsroomClient api, StorageSession memory, LocalStorage storage) {
        this.api = api;
        this.memory = memory;
        this.storage = storage;
    }
}
