package app.download;

import app.core.TaskExecutor;
import app.util.Logger;

import app.download.DownloadTask;

import java.io.File;

public final class DownloadCompleteCallback implements DownloadTask.Callback {
    public final LibraryItemDownloader target;

    public DownloadCompleteCallback(LibraryItemDownloader target) {
        this.target = target;
    }

    @Override
    public void onFinished(boolean successful, File file) {
        if (successful) {
            Issue issue = target.issue;
            // A pending update is applied before the new state is published; if it fails the error
            // is logged and the download still counts as complete.
            if (issue.pendingUpdate != null) {
                try {
                    issue.applyPendingUpdate();
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
            // ORs flag 4 into the downloader's current state, keeping the other bits.
            target.issue.state.set(target.getState() | 4);
            target.issue.notifyStateChanged();
            target.issue.updateDownloadInfo(target.getDownloadInfo(), true);
            // Cleared last, after the issue has been updated; a failure instead resubmits the task
            // unless it is missing or done.
            target.downloadTask.set(null);
        } else {
            TaskExecutor.Task task = target.downloadTask.get();
            if (task != null && !task.isDone()) {
                target.taskExecutor.submit(task);
            }
        }
    }
}
