/*
 * Progress callback for one Issue inside DownloadService. Each call refreshes the notification
 * summary, refreshes the item's own notification for items with the thumbnail flag, then sends the
 * progress to every registered client Messenger. A completed item also posts a catalog change and
 * records a download analytics event for its publication.
 */
package app.download3;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.download.Issue;
import app.download.MyLibraryCatalog;

import bus.EventBus;
import app.di2.AppContainer;
import logging.Logger2;

public final class DownloadProgressListener implements Issue.ProgressListener {
    public final DownloadService service;
    public final Issue item;

    @Override
    public final void onProgress(int progress) {
        DownloadService service = this.service;
        Issue item = this.item;

        service.progressNotifier.updateSummary(service.getBaseContext());
        if (item.hasThumbnailFlag()) {
            service.progressNotifier.updateItem(service.getBaseContext(), item);
        }

        if (item.isCompleted()) {
            // Refresh catalog when any item is completed
            EventBus.instance.post(new MyLibraryCatalog.CatalogChangedEvent());
            AppContainer.getInstance().analyticsService.trackDownload(AppContainer.getInstance().getDocumentRepository().findPublication(item.serviceName, item.getCid()));
        }

        // The clients list is locked while it is iterated and pruned.
        synchronized (service.clients) {
            int i = 0;
            while (i < service.clients.size()) {
                Messenger messenger = service.clients.get(i);
                try {
                    // Code 5 carries the id, narrowed to int, in arg1 and the progress in arg2,
                    // the layout DownloadClient reads.
                    Message message = Message.obtain(null, 5, (int) item.issueId, progress);
                    messenger.send(message);
                    i++;
                } catch (RemoteException ex) {
                    Logger2.report(ex);
                    // A client whose send fails is dropped and i is not advanced, because removal
                    // shifts the next client into slot i. With three clients and the second dead,
                    // sends go to index 0, then 1 (fails and is removed), then 1 again.
                    service.clients.remove(i);
                }
            }
        }
    }

    public DownloadProgressListener(DownloadService service, Issue item) {
        this.service = service;
        this.item = item;
    }
}
