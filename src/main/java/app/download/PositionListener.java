package app.download;

import app.download3.ProgressTracker;

public final class PositionListener implements ProgressTracker.Listener
{
    public final LibraryItemDownloader.DownloadTask task;

    public PositionListener(LibraryItemDownloader.DownloadTask task)
    {
        this.task = task;
    }

    /**
     * Records the task's latest position and length, then pushes the downloader's startTask()
     * result as the issue progress.
     */
    public void onPositionUpdated(long position, long length)
    {
        task.position = position;
        task.length = length;

        LibraryItemDownloader downloader = task.downloader;
        downloader.issue.setProgress(downloader.startTask(), false);
    }
}
