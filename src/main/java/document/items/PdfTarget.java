/*
 * Download task for a document's PDF, written to a file named pdf in the item's storage directory;
 * on completion the item's PDF ranges are deleted.
 */
package document.items;

import app.download.LibraryItemDownloader;

import java.io.File;

public final class PdfTarget extends LibraryItemDownloader.DownloadTask {
    public final DocumentDownloader documentDownloader;
    public PdfTarget(DocumentDownloader documentDownloader) {
        // DownloadTask is an inner class, so the downloader is given as its enclosing instance;
        // 128 matches the flag that start() checks before queuing.
        documentDownloader.super(128, false, 1, 60);
        this.documentDownloader = documentDownloader;
    }

    @Override
    public File getFile() {
        return new File(documentDownloader.document.getStorageDir(true), "pdf");
    }

    @Override
    public void onComplete() {
        documentDownloader.document.deletePdfRanges();
    }
}
