/*
 * Ends or retries the download job held in the downloader's cidLoader slot.
 */
package app.download;

import app.core.TaskExecutor;

import app.download3.DownloadJob;

import java.io.File;

public final class PendingDownloadCallback implements DownloadJob.Callback {
    public final LibraryItemDownloader target;

    public PendingDownloadCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean successful, File file) {
        if (successful) {
            // Success only empties the slot; the file argument is unused.
            target.cidLoader.set(null);
        } else {
            DownloadJob task = target.cidLoader.get();
            // Failure resubmits the same job unless the slot is empty or the job was cancelled,
            // with no retry limit.
            if (task != null && !task.isCancelled()) {
                target.executor.execute(task);
            }
        }
    }
}
