package storage;

import android.content.Context;

import repository.SettingsRepository;

/** What the storage setting needs: a context and the stored download folder. */
public final class StorageHelper {
    public final Context context;
    public final SettingsRepository storagePathManager;

    public StorageHelper(Context context, SettingsRepository storagePathManager) {
        this.context = context;
        this.storagePathManager = storagePathManager;
    }
}
