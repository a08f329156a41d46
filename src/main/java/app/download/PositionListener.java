/*
 * Feeds download progress into a DownloadTask by storing bytes done and the total length. It then
 * passes the downloader's startTask result to setProgress on its issue, with false.
 */
package app.download;

import app.download3.DownloadJob;

public final class PositionListener implements DownloadJob.ProgressListener
{
    public final LibraryItemDownloader.DownloadTask task;

    public PositionListener(LibraryItemDownloader.DownloadTask task)
    {
        this.task = task;
    }

    public void onPositionUpdated(long position, long length)
    {
        task.bytesDone = position;
        task.totalBytes = length;

        LibraryItemDownloader downloader = task.downloader;
        // The progress call follows the two field writes, so it runs after each position update.
        downloader.issue.setProgress(downloader.startTask(), false);
    }
}
