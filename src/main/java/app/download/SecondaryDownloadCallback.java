package app.download;

import app.core.TaskExecutor;

import app.download.DownloadTask;

import java.io.File;

public final class SecondaryDownloadCallback implements DownloadTask.Callback {
    public final LibraryItemDownloader target;

    public SecondaryDownloadCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onFinished(boolean successful, File file) {
        if (successful) {
            target.secondaryTask.set(null);
        } else {
            // Success clears the secondary task; a failure resubmits the same task unless it is
            // missing or already done.
            TaskExecutor.Task task = target.secondaryTask.get();
            if (task != null && !task.isDone()) {
                target.taskExecutor.submit(task);
            }
        }
    }
}
