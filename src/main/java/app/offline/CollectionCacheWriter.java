/*
 * Runs as a doOnSuccess side effect after a collections fetch and writes the fetched JSON to the
 * named cache file. It writes only when shouldSave is true. A write failure is thrown out of
 * accept and so reaches the stream as an error.
 */
package app.offline;

import com.google.gson.JsonElement;

import java.io.IOException;

public final class CollectionCacheWriter implements io.reactivex.functions.Consumer {
    public final CollectionRepository repository;
    public final boolean shouldSave;
    public final String fileName;

    public CollectionCacheWriter(CollectionRepository repository, boolean shouldSave, String fileName) {
        this.repository = repository;
        this.shouldSave = shouldSave;
        this.fileName = fileName;
    }

    @Override
    public final void accept(Object o) throws IOException {
        JsonElement jsonElement = (JsonElement) o;
        if (shouldSave) {
            repository.writeCacheFile(jsonElement, fileName);
        }
    }
}
