package filestorage;

import android.content.Context;

/** The downloads' file storage of the settings screen. */
public final class FileStorageManager {
    public final Context context;

    public FileStorageManager(Context context) {
        this.context = context;
    }
}
