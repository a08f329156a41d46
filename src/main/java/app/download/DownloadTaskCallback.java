/*
 * Receives a DownloadJob's result for one DownloadTask and checks the downloaded file. On an
 * accepted result it records success in the issue's flags and progress, and after a failure it may
 * retry or report one. The callback writes the task's finished, succeeded, retried and loaderRef
 * fields and the issue flags, then checks a snapshot of every task in the downloader.
 */
package app.download;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.File;

import bus.EventBus;
import app.di2.AppContainer;
import app.download.LibraryItemDownloader.DownloadTask;
import app.download3.DownloadJob;
import logging.Logger2;
import events.LibraryItemState;

public final class DownloadTaskCallback implements DownloadJob.Callback {
    public final DownloadTask task;

    public DownloadTaskCallback(final DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(boolean result, File file) {
        DownloadTask img = this.task;
        img.finished = true;
        img.succeeded = result;
        if (result) {
            // Cacheable results must pass isFileValid, but a WordIndexTask whose file does not
            // exist skips the check and counts as success. An invalid file triggers one
            // re-execution of the same job, and the early return leaves the all-tasks check to
            // that job's next result.
            if (img.cacheable && (!(img instanceof WordIndexTask) || file.exists()) && !img.downloader.issue.isFileValid(file)) {
                file.delete();
                img.bytesDone = 0L;
                img.succeeded = false;
                if (!img.retried) {
                    img.retried = true;
                    DownloadJob data = img.loaderRef.get();
                    if (data != null) {
                        img.downloader.executor.execute(data);
                        return;
                    }
                }
            } else {
                img.downloader.issue.flags.set(img.downloader.getFlags() | img.flag);
                img.downloader.issue.updateFlags();
                Issue item = img.downloader.issue;

                // Progress is recomputed after the flag bit is set, so this task now counts as
                // complete.
                int flag = img.downloader.startTask();
                item.setProgress(flag, true);
                // loaderRef is cleared before onComplete so a later DownloadTask.startTask can
                // build a fresh job.
                img.loaderRef.set(null);
                img.onComplete();

                try {
                    EventBus.instance.post(new LibraryItemState(img.downloader.issue, img.flag, null));
                } catch (Throwable t) {
                    Logger2.error(t);
                    AppContainer.getInstance().exceptionReporter.recordException(t);
                }
            }
        }

        LibraryItemDownloader must = img.downloader;
        boolean finished = true;
        boolean succeeded = true;
        // The error is shown and the download restarted only when every task has reported and at
        // least one failed. An empty task list leaves both values true and does nothing.
        for (final DownloadTask task : must.runOrQueue()) {
            finished &= task.finished;
            succeeded &= task.succeeded;
        }
        if (finished && !succeeded) {
            DownloadJob.showError(R.string.dlg_bad_connection);
            must.issue.startDownload();
        }
    }
}
