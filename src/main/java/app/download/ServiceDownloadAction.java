/*
 * DownloadAction whose start and stop hooks hand the issue's id to the app-wide download
 * controller, starting or cancelling its download. Each hook also logs a debug line under a fixed
 * tag.
 */
package app.download;

import app.di2.AppContainer;
import timber.log.Timber;

public final class ServiceDownloadAction extends DownloadAction
{
    public ServiceDownloadAction(Issue myLibraryItem)
    {
        super(myLibraryItem);
    }

    public void onStart()
    {
        Timber.Forest log = Timber.Forest;
        log.tag("MyLibraryItemDownloadingViaService");
        log.d("startDownloadingProcess");
        // tryStart calls this after it has updated the item's flags.
        AppContainer.getInstance().downloadController.startDownload(item.issueId);
    }

    public void onStop()
    {
        Timber.Forest log = Timber.Forest;
        log.tag("MyLibraryItemDownloadingViaService");
        log.d("stopDownloadingProcess");
        // stop calls this only after it has cleared the sync bit and saved the flags.
        AppContainer.getInstance().downloadController.cancelDownload(item.issueId);
    }
}
