package cache;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

import cacheconfig.CacheOptions;

/**
 * The app's disk cache, set up first thing when the application starts. It owns a folder under the
 * cache directory and keeps it within the configured size by removing the oldest files.
 */
public final class CacheHelper {
    public static CacheHelper instance;

    public final Context context;
    public final CacheOptions options;
    public final File directory;

    public CacheHelper(Context context, CacheOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        this.directory = new File(this.context.getCacheDir(), options.folderName);
        directory.mkdirs();
        trim();
    }

    /** Removes the oldest files until the folder holds at most options.maxSizeBytes. */
    public void trim() {
        File[] files = directory.listFiles();
        if (files == null) return;
        long total = 0;
        for (File file : files) total += file.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (total <= options.maxSizeBytes) break;
            total -= file.length();
            file.delete();
        }
    }
}
