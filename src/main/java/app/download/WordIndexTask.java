/*
 * Download task targeting the issue's index file, with flag bit 512, file validation, priority 5
 * and progress weight 3.
 */
package app.download;

import java.io.File;

import app.download.LibraryItemDownloader.DownloadTask;

public final class WordIndexTask extends DownloadTask {

    public WordIndexTask(final LibraryItemDownloader must) {
        must.super(512, true, 5, 3);
    }

    @Override
    public final File getFile() {
        return this.downloader.issue.getIndexFile();
    }
}
