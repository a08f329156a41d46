/*
 * Downloads the issue's layout file with flag bit 8, file validation, priority 10 and progress
 * weight 1. On success it also sets bit 1024, persists the flags and queues CleanupRunnable on the
 * common executor.
 */
package app.download;

import java.io.File;

import app.core.TaskExecutor;
import app.download.LibraryItemDownloader.DownloadTask;

public final class ExpungeTask extends DownloadTask {

    public ExpungeTask(final LibraryItemDownloader must) {
        must.super(8, true, 10, 1);
    }

    @Override
    public final void onComplete() {
        final LibraryItemDownloader downloader = this.downloader;
        downloader.issue.flags.set(downloader.getFlags() | 1024);
        downloader.issue.updateFlags();
        TaskExecutor.commonExecutor.execute(new CleanupRunnable(downloader));
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getLayoutFile();
    }
}
