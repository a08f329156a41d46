/*
 * Download task targeting the issue's small pages directory, with flag bit 2048, file validation,
 * priority 5 and progress weight 2.
 */
package app.download;

import java.io.File;

import app.download.LibraryItemDownloader.DownloadTask;

public final class ThumbnailTask extends DownloadTask {

    public ThumbnailTask(final LibraryItemDownloader must) {
        must.super(2048, true, 5, 2);
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getSmallPagesDir();
    }
}
