package app.download;

import app.core.TaskExecutor;

import app.download.DownloadTask;

import java.io.File;

public final class PendingDownloadCallback implements DownloadTask.Callback {
    public final LibraryItemDownloader target;

    public PendingDownloadCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onFinished(boolean successful, File file) {
        // Success clears the pending task; a failure resubmits the same task unless it is missing
        // or already done, and each later failure resubmits it again.
        if (successful) {
            target.pendingTask.set(null);
        } else {
            TaskExecutor.Task task = target.pendingTask.get();
            if (task != null && !task.isDone()) {
                target.taskExecutor.submit(task);
            }
        }
    }
}
