/*
 * Keeps at most one downloader per item and runs them on one shared executor. Book items are keyed
 * by content id in itemsByCid and get a LicenseDownloadJob. Other items are keyed by issueId in
 * itemsById and get a DocumentDownloader or a plain LibraryItemDownloader. enqueue reuses an
 * existing downloader, and the cancel methods look one up by the same key.
 */
package app.download3;

import androidx.collection.LongSparseArray;

import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.download2.BookItem;
import app.download2.LicenseDownloadJob;
import app.core.TaskExecutor;
import document.items.DocumentDownloader;
import document.items.DocumentItem;

import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadQueueManager {

    public final TaskExecutor executor;

    /**
     * Raw map from content id to the downloader made for a BookItem; guarded by locking the map
     * itself.
     */
    public final HashMap itemsByCid = new HashMap();
    public final LongSparseArray<LibraryItemDownloader> itemsById = new LongSparseArray<>();

    public DownloadQueueManager() {
        // Four fixed threads. The PriorityBlockingQueue orders waiting tasks, which requires the
        // queued Runnables to be Comparable.
        this.executor = new TaskExecutor("DownloadManager", new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new DownloadThreadFactory()));
    }

    public final void enqueue(Issue item) {
        LibraryItemDownloader downloader;

        if (item instanceof BookItem) {
            synchronized (this.itemsByCid) {
                downloader = (LibraryItemDownloader) this.itemsByCid.get(item.getCid());
                if (downloader == null) {
                    downloader = new LicenseDownloadJob(item, this.executor);
                    this.itemsByCid.put(item.getCid(), downloader);
                } else if (downloader.issue.listeners.isEmpty()) {
                    downloader.issue = item;
                }
            }
        } else {
            synchronized (this.itemsById) {
                downloader = this.itemsById.get(item.issueId, null);
                if (downloader == null) {
                    // A DocumentItem gets its specialised downloader; any other non-book item uses
                    // the base class.
                    downloader = item instanceof DocumentItem ? (LibraryItemDownloader) (new DocumentDownloader((DocumentItem) item, this.executor)) : new LibraryItemDownloader(item, this.executor);
                    this.itemsById.put(item.issueId, downloader);
                } else if (downloader.issue.listeners.isEmpty()) {
                    downloader.issue = item;
                }
            }
        }

        // Called outside the lock, for new and reused downloaders alike.
        downloader.start();
    }

    public final void cancelById(long id) {
        synchronized (this.itemsById) {
            LibraryItemDownloader downloader = this.itemsById.get(id, null);
            if (downloader != null) {
                // An unknown id, like an unknown cid below, is a no-op.
                downloader.cancelAll();
            }
        }
    }

    public final void cancelByCid(String cid) {
        synchronized (this.itemsByCid) {
            LicenseDownloadJob downloader = (LicenseDownloadJob) this.itemsByCid.get(cid);
            if (downloader != null) {
                downloader.cancelAll();
            }
        }
    }

    public static final class DownloadThreadFactory extends TaskExecutor.NamedThreadFactory {
        @Override
        public final Thread newThread(Runnable r) {
            Thread thread = super.newThread(r);
            // 1 is Thread.MIN_PRIORITY, so download threads run at the lowest Java thread
            // priority.
            thread.setPriority(1);
            return thread;
        }
        public DownloadThreadFactory() {
            super("DownloadManager");
        }
    }
}
