/*
 * Deletes old cached files: runs the cache directory cleanup, removes temp and store thumbnail
 * files older than seven days, and trims the media cache.
 */
package app.core;

import app.article.media.MediaCache;
import java.util.Calendar;
import timber.log.Timber;

public final class CacheCleanupTask extends TaskExecutor.CancellableTask {
    @Override
    public final void run() {
        StorageUtils.cleanOldFiles(StorageUtils.getCacheDirectory());
        // Each step from here on has its own try, so one failing step does not stop the ones after
        // it.
        try {
            Calendar instance = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so the cutoff is seven days before now; a run on the 10th
            // at noon gives the 3rd at noon.
            instance.add(5, -7);
            MediaCache.deleteFilesOlderThan(StorageUtils.getSubdirectory("temp"), instance.getTimeInMillis());
        } catch (Exception | Error e) {
            Timber.e(e);
        }
        try {
            MediaCache.trimCache();
        } catch (Exception | Error e2) {
            Timber.e(e2);
        }
        try {
            Calendar instance2 = Calendar.getInstance();
            instance2.add(5, -7);
            MediaCache.deleteFilesOlderThan(StorageUtils.getSubdirectory("store_thumbnail"), instance2.getTimeInMillis());
        } catch (Exception | Error e3) {
            Timber.e(e3);
        }
    }
}
