/*
 * Download task for the issue's PDF file, with flag bit 128, priority 1 and progress weight 60. It
 * is not cacheable, so its result skips the isFileValid check. Once it succeeds it drops the
 * issue's PDF ranges and starts one RenderCoverRunnable.
 */
package app.download;

import java.io.File;

import app.core.TaskExecutor;
import app.download.LibraryItemDownloader.DownloadTask;

public final class CoverTask extends DownloadTask {

    @Override
    public final void onComplete() {
        this.downloader.issue.deletePdfRanges();
        final LibraryItemDownloader downloader = this.downloader;
        if (!downloader.issue.isDeleted() && downloader.renderTask.get() == null) {
            final RenderCoverRunnable renderCoverRunnable = new RenderCoverRunnable(downloader);
            // Only the caller whose compareAndSet succeeds runs its renderer, so two racing
            // completions start one render. The null check above just avoids building a runnable
            // needlessly.
            if (downloader.renderTask.compareAndSet(null, renderCoverRunnable)) {
                TaskExecutor.commonExecutor.execute(renderCoverRunnable);
            }
        }
    }

    public CoverTask(final LibraryItemDownloader must) {
        must.super(128, false, 1, 60);
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getPdfFile();
    }
}
