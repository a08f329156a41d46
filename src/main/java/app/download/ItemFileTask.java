/*
 * Download task targeting the issue's pages directory, with flag bit 16, file validation, priority
 * 5 and progress weight 34.
 */
package app.download;

import java.io.File;

import app.download.LibraryItemDownloader.DownloadTask;

public final class ItemFileTask extends DownloadTask {

    public ItemFileTask(final LibraryItemDownloader must) {
        must.super(16, true, 5, 34);
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getPagesDir();
    }
}
