/*
 * Starts the PDF download of a document item after early exits: for expired items, for items not
 * hidden while NetworkUtils.canUseMobileData() is true, and when user settings are missing. Under
 * the inherited tasks lock it queues its one PdfTarget with a URL built from the image server and
 * the first format, then starts every queued task.
 */
package document.items;

import timber.log.Timber;

import app.core.NetworkUtils;
import app.core.TaskExecutor;

import app.download.LibraryItemDownloader;

import com.evsanor.pressreader.android.publications.model.Document;

import java.util.List;

import settings.UserSettings;

public final class DocumentDownloader extends LibraryItemDownloader {
    public final DocumentItem document;
    public DocumentDownloader(DocumentItem documentItem, TaskExecutor taskExecutor) {
        super(documentItem, taskExecutor);
        document = documentItem;
    }

    @Override
    public void start() {
        String message = "start " + document;
        Timber.Forest logger = Timber.Forest;
        String tag = "DocumentItemDownloader";
        logger.tag(tag);
        logger.d(message);
        if (document.isExpired) return;
        if (!document.isHidden &&
                NetworkUtils.canUseMobileData()) return;
        UserSettings userSettings = UserSettings.getHolder().getValue();
        if (userSettings == null) {
            logger.tag(tag);
            logger.e("smartFlowConfig is null");
            return;
        }
        synchronized (tasks) {
            if ((getFlags() & 4) == 0) {
                loadWidgetThumbnail();
                loadCid();
            }
            String token = UserSettings.getHolder().getValue().imageServerUrl;
            List<Document.Format> formats = document.getDocument().getFormats();
            // The URL is the server base joined directly to the first format's content id, so base
            // "img/" and id "9" give "img/9".
            Document.Format format = formats != null ? formats.get(0) : null;
            String contentId = format != null ? format.getContentId() : null;
            pendingItem.urls.add(String.format("%s%s", token, contentId));
            // 128 is the value PdfTarget passes to its DownloadTask constructor; while that bit is
            // clear the target is queued at most once, otherwise it is removed.
            if ((getFlags() & 128) == 0) {
                if (!tasks.contains(pendingItem)) {
                    tasks.add(pendingItem);
                }
            } else {
                removeTask(pendingItem);
            }
            for (DownloadTask item : tasks) {
                item.startTask();
            }
        }
    }

    /**
     * Built during field initialisation, before the constructor assigns document; PdfTarget reads
     * document only later, in getFile and onComplete.
     */
    public PdfTarget pendingItem = new PdfTarget(this);
}
