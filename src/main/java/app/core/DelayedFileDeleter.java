/*
 * Runs a cancellable background task that deletes the app's folder at the root of external
 * storage, with all its contents. When the folder exists, it first waits ten seconds.
 */
package app.core;

import android.os.Environment;

import files.FileUtils;

import java.io.File;

public final class DelayedFileDeleter extends TaskExecutor.CancellableTask {

    public final long delayMillis = 10000;


    @Override
    public final void run() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            return;
        }
        File dir = new File(root, StorageUtils.dirName);
        if (dir.exists()) {
            // delayMillis is fixed at 10000, so the sleep always happens; an interrupt logs and
            // abandons the deletion.
            if (delayMillis > 0) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    timber.log.Timber.e(e);
                    return;
                }
            }
            FileUtils.deleteRecursively(dir);
        }
    }
}
