/*
 * Starts or cancels the download of one library item by its numeric id.
 */
package app.download3;

public interface DownloadController {
    void startDownload(long itemId);
    void cancelDownload(long itemId);
}
