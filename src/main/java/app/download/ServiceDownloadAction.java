package app.download;

import app.di2.AppContainer;

public final class ServiceDownloadAction extends DownloadAction
{
    public ServiceDownloadAction(Issue myLibraryItem)
    {
        super(myLibraryItem);
    }

    /**
     * Both hooks log under the same tag before delegating to pressProvider, so start and stop
     * entries group together.
     */
    public void onStart()
    {
        uu.a_2.a_3 log = uu.a_2.a;
        log.o("MyLibraryItemDownloadingViaService");
        log.a("startDownloadingProcess");
        AppContainer.getInstance().pressProvider.startDownloading(item.issueId);
    }

    public void onStop()
    {
        uu.a_2.a_3 log = uu.a_2.a;
        log.o("MyLibraryItemDownloadingViaService");
        log.a("stopDownloadingProcess");
        AppContainer.getInstance().pressProvider.stopDownloading(item.publishedAt);
    }
}
