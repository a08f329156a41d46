/*
 * Ends or retries the download job held in the downloader's pageLoader slot.
 */
package app.download;

import app.core.TaskExecutor;

import app.download3.DownloadJob;

import java.io.File;

public final class SecondaryDownloadCallback implements DownloadJob.Callback {
    public final LibraryItemDownloader target;

    public SecondaryDownloadCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean successful, File file) {
        if (successful) {
            // Success only empties the slot; the file argument is unused.
            target.pageLoader.set(null);
        } else {
            DownloadJob task = target.pageLoader.get();
            // A stored, uncancelled job is resubmitted on every failure, without a limit.
            if (task != null && !task.isCancelled()) {
                target.executor.execute(task);
            }
        }
    }
}
