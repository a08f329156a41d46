package downloads;

import io.reactivex.functions.Action;

import resources.ResourceUrlDownloader;

/**
 * Main's start-up step that fetches the servers' resource URLs (offlineOnly: only the bundled
 * list) on the scheduler it is subscribed on.
 */
public final class ResourceDownloadTask implements Action {
    public final ResourceUrlDownloader downloader;
    public final boolean offlineOnly;

    public ResourceDownloadTask(ResourceUrlDownloader downloader, boolean offlineOnly) {
        this.downloader = downloader;
        this.offlineOnly = offlineOnly;
    }

    @Override
    public void run() {
        downloader.download(offlineOnly);
    }
}
