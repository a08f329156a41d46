/*
 * Ends or retries the download job held in the downloader's listLoader slot.
 */
package app.download;

import app.core.TaskExecutor;
import logging.Logger;

import app.download3.DownloadJob;

import java.io.File;

public final class DownloadCompleteCallback implements DownloadJob.Callback {
    public final LibraryItemDownloader target;

    public DownloadCompleteCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean successful, File file) {
        if (successful) {
            Issue issue = target.issue;
            if (issue.pendingUpdate != null) {
                // A failing pending update is only logged, so the flag update below still runs.
                try {
                    issue.applyPendingUpdate();
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
            // ORs bit 4 into the downloader's getFlags(), not into the issue's current flags; for
            // example, 1 gives 5.
            target.issue.flags.set(target.getFlags() | 4);
            target.issue.notifyStateChanged();
            target.issue.updateFlags();
            target.listLoader.set(null);
        } else {
            // Resubmits the stored job unless the slot is empty or the job was cancelled.
            DownloadJob task = target.listLoader.get();
            if (task != null && !task.isCancelled()) {
                target.executor.execute(task);
            }
        }
    }
}
