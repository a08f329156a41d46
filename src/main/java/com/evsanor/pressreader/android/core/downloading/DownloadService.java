/*
 * Runs as a bound Android service that starts, pauses and cancels issue downloads from the account
 * catalog. Clients talk to it through a Messenger: ClientHandler keeps their reply messengers and
 * turns start and stop messages into DownloadRequest objects. startDownloading and stopDownloading
 * then process those requests as tasks on a shared executor. onCreate wires event-bus,
 * connectivity and storage listeners and then requests a first all-items pass; onDestroy stops
 * everything and removes those listeners. Whether a download may proceed depends on
 * isNetworkAllowed and isDeferred, which combine the server's Wi-Fi-only setting with the current
 * connection.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import app.analytics.TaggedConsumer;

import app.download.Issue;
import app.download.MyLibraryCatalog;

import app.download3.AuthErrorConsumer;
import app.download3.ConsumerDispatcher;
import app.download3.DownloadItemHolder;
import app.download3.DownloadProgressListener;
import app.download3.DownloadQueueManager;
import app.download3.DownloadServiceCallback;
import app.download3.ErrorLogger;
import downloads.ProgressNotifier;

import app.core.NetworkUtils;
import app.core.StorageUtils;
import app.core.TaskExecutor;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;

import app.openflow.MessageOrderComparator;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import catalog.DispatchingConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

import app.download2.BookItem;

public class DownloadService extends Service {

    /**
     * Created in onCreate. Single-item starts queue issues here, and single-item stops cancel them
     * by id, or by cid for a BookItem.
     */
    public DownloadQueueManager downloadManager;
    public ProgressNotifier progressNotifier = new ProgressNotifier();
    /**
     * Reply messengers added by message 1 and removed by message 2; each access in ClientHandler
     * synchronizes on this list.
     */
    public final ArrayList<Messenger> clients = new ArrayList<>();
    /**
     * The handler is built with the no-argument Handler constructor, so messages are handled on
     * the looper of the thread that creates the service.
     */
    public final Messenger messenger = new Messenger(new ClientHandler());
    public DownloadServiceCallback storageListener;
    public CompositeDisposable subscriptions;

    /**
     * Names the target of a start or stop pass: one catalog item by id, or every item when isAll
     * is set.
     */
    public static final class DownloadRequest {

        public final long itemId;
        public final boolean isAll;

        public DownloadRequest(long itemId, boolean isAll) {
            this.itemId = itemId;
            this.isAll = isAll;
        }

        /**
         * The id is only a filler: both processing methods test isAll first and never read itemId
         * for an all-items request.
         */
        public static DownloadRequest allItems() {
            return new DownloadRequest(Integer.MIN_VALUE, true);
        }

        public static DownloadRequest forItem(long itemId) {
            return new DownloadRequest(itemId, false);
        }
    }

    /**
     * The queue manager exists before the first pass can enqueue to it. That pass is requested
     * last, with the current connected state, so starting offline takes the stop branch.
     */
    @Override
    public final void onCreate() {
        Logger2.Writer logger = Logger2.writer;
        logger.tag("DownloadService");
        logger.log("onCreate");
        downloadManager = new DownloadQueueManager();
        subscriptions = new CompositeDisposable();
        subscriptions.add(
                EventBus.bus
                        .ofType(MyLibraryCatalog.CatalogChangedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ConsumerDispatcher(this, 0), ErrorLogger.DOWNLOAD_SERVICE_LOGGER)
        );
        subscriptions.add(
                EventBus.bus
                        .ofType(DownloadItemHolder.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DispatchingConsumer(this, 2), AuthErrorConsumer.DOWNLOAD_ERROR));
        subscriptions.add(NetworkUtils.observeConnection(new TaggedConsumer(this, 2)));

        storageListener = new DownloadServiceCallback(this);
        StorageUtils.addListener(storageListener);
        // The argument is whether the device is connected now: false stops all items, and true may
        // start them.
        startDownloadsIfAllowed(NetworkUtils.isConnected());
    }

    @Override
    public final void onDestroy() {
        // stopDownloading only queues its pass on the executor, so that pass can still run after
        // the subscriptions are disposed and this method returns.
        stopDownloading(DownloadRequest.allItems());
        subscriptions.dispose();
        StorageUtils.removeListener(storageListener);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * True when the server config does not demand Wi-Fi, or when it does and the device is on
     * Wi-Fi; Wi-Fi-only on mobile data gives false. It does not check that any connection exists.
     */
    public static boolean isNetworkAllowed() {
        return !AppContainer.getInstance().getServerConfig().isWifiOnly() || NetworkUtils.isOnWifi();
    }

    /**
     * With a Wi-Fi-only config on mobile data, an unfinished issue marked for sync gives true,
     * while the same issue once completed gives false.
     */
    public static boolean isDeferred(DownloadService service, Issue it) {
        return (!NetworkUtils.isConnected() || !isNetworkAllowed()) && !it.isCompleted() && it.isMarkedForSync();
    }

    /**
     * Decodes messages by what: 1 and 2 add or remove msg.replyTo, 3 and 4 start or stop the item
     * whose id is in arg1, and any other code goes to the base Handler.
     */
    public final class ClientHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    synchronized (clients) {
                        clients.add(msg.replyTo);
                    }
                    break;
                case 2:
                    synchronized (clients) {
                        clients.remove(msg.replyTo);
                    }
                    break;
                case 3:
                    // arg1 is an int widened to the long id; the paused flag is only read by the
                    // all-items branch.
                    startDownloading(DownloadRequest.forItem(msg.arg1), false);
                    break;
                case 4:
                    stopDownloading(DownloadRequest.forItem(msg.arg1));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

    }

    public final void startDownloading(final DownloadRequest request, final boolean paused) {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                Logger2.Writer logger = Logger2.writer;
                logger.tag("DownloadService");
                logger.log("startDownloading " + (request.isAll ? "All items" : request.itemId));
                if (request.isAll) {
                    // Works on a copy, so sorting and iterating need no catalog lock; the cast
                    // below expects that copy to be an ArrayList.
                    List<Issue> itemsList = AppContainer.getInstance().getAccountService().getItemsCopy();
                    Collections.sort(itemsList, new MessageOrderComparator());
                    for (Issue item : (ArrayList<Issue>) itemsList) {
                        boolean downloadable = true;

                        // A BookItem without a licence is never acted on here.
                        if (item instanceof BookItem) {
                            downloadable = !(((BookItem) item).license == null );
                        }

                        if (item != null && !item.isCompleted() && downloadable) {
                            // When the network may be used, or the item is hidden, a queued item
                            // is reset and an unqueued one gets the caller's paused flag.
                            // Otherwise startDownload is called, so with paused true from
                            // startDownloadsIfAllowed an idle item on allowed Wi-Fi is marked
                            // paused rather than started.
                            if (isNetworkAllowed() || item.isHidden) {
                                if (item.isInQueue()) {
                                    item.resetDownload();
                                } else {
                                    item.setPaused(paused);
                                }
                            } else {
                                item.startDownload();
                            }
                        }
                    }
                } else {
                    // An unknown id, or a visible item while the network is not allowed, makes
                    // this branch do nothing.
                    Issue item = AppContainer.getInstance().getAccountService().findById(request.itemId);
                    if (item != null) {
                        if (isNetworkAllowed() || item.isHidden) {
                            item.setListener(new DownloadProgressListener(DownloadService.this, item));
                            // A set cacheDir whose storage directory no longer exists sends the
                            // item through stop and startDownload instead of the queue.
                            // stopDownloading only queues another task here; it does not run
                            // inline.
                            if (item.cacheDir != null && !item.getStorageDir(true).exists()) {
                                stopDownloading(DownloadRequest.forItem(item.issueId));
                                item.startDownload();
                            } else {
                                downloadManager.enqueue(item);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * false always stops every item. When true, items are stopped only if background download is
     * disabled and external storage is not both mounted and writable. So true, with background
     * download disabled but writable storage mounted, still starts all items paused.
     */
    public final void startDownloadsIfAllowed(boolean onlyWifi) {
        if (!onlyWifi || (!AppContainer.getInstance().getServerConfig().isBackgroundDownloadEnabled() && !(StorageUtils.externalMounted && StorageUtils.externalWritable))) {
            stopDownloading(DownloadRequest.allItems());
        } else {
            startDownloading(DownloadRequest.allItems(), true);
        }
    }

    /**
     * Also runs asynchronously. For all items, deferred visible items get startDownload, deferred
     * hidden ones are left alone, and every other item gets finishDownload. For one item, it is
     * finished only if deferred, and then its queue entry is cancelled.
     */
    public final void stopDownloading(final DownloadRequest request) {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                if (request.isAll) {
                    for (Issue item : (ArrayList<Issue>) AppContainer.getInstance().getAccountService().getItemsCopy()) {
                        if (isDeferred(DownloadService.this, item)) {
                            if (!item.isHidden) {
                                item.startDownload();
                            }
                        } else {
                            item.finishDownload();
                        }
                    }
                } else {
                    MyLibraryCatalog catalog = AppContainer.getInstance().getAccountService();
                    Issue item = null;
                    // Looks the item up in the catalog while holding its read lock
                    MyLibraryCatalog.lock.readLock().lock();
                    // Scans the live list rather than a copy. The first matching issueId wins, and
                    // finally releases the lock even if the scan throws.
                    try {
                        for (Issue candidate : (ArrayList<Issue>) catalog.getItems()) {
                            if (candidate.issueId == request.itemId) {
                                item = candidate;
                                break;
                            }
                        }
                    } finally {
                        MyLibraryCatalog.lock.readLock().unlock();
                    }
                    if (item != null && isDeferred(DownloadService.this, item)) {
                        item.finishDownload();
                    }
                    // A BookItem is cancelled by its cid. Every other case, including an id not
                    // found in the catalog, is cancelled by the request id.
                    if (item instanceof BookItem) {
                        downloadManager.cancelByCid(item.getCid());
                    } else {
                        downloadManager.cancelById(request.itemId);
                    }
                }
                progressNotifier.refresh(DownloadService.this.getBaseContext());
            }
        });
    }

    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_FLAG = DEFAULT_STATE;
}
