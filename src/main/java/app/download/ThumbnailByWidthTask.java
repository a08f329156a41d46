/*
 * Download task targeting the issue's zooms directory, with flag bit 32, file validation, priority
 * 1 and progress weight 60.
 */
package app.download;

import java.io.File;

import app.download.LibraryItemDownloader.DownloadTask;

public final class ThumbnailByWidthTask extends DownloadTask {

    public ThumbnailByWidthTask(final LibraryItemDownloader must) {
        must.super(32, true, 1, 60);
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getZoomsDir();
    }
}
