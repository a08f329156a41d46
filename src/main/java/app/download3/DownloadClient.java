/*
 * Client side of a Messenger link to DownloadService: startDownload and cancelDownload send
 * command messages carrying the item id, and IncomingHandler receives progress messages back.
 * DownloadServiceConnection fills serviceMessenger once binding completes and registers
 * replyMessenger so the service knows where to report. Until then, startDownload binds and retries
 * itself every second, while cancelDownload is dropped.
 */
package app.download3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.openflow.ArticleOpenManager;
import app.openflow.CloneableItem;
import app.openflow.RefreshIfCurrentRunnable;
import app.libraryview.MyLibraryItemView;
import device.DeviceUtils;
import logging.Logger2;

import java.util.Timer;
import java.util.TimerTask;

public final class DownloadClient implements DownloadController {
    public final Context context;

    /**
     * Set from bindService's result, so later calls don't bind again after a successful bind
     * request.
     */
    public volatile boolean bound;

    /**
     * The Handler uses the no-argument constructor, so it takes the Looper of the thread that
     * constructs this client.
     */
    public final Messenger replyMessenger = new Messenger(new DownloadClient.IncomingHandler());

    /**
     * When set, it must be an ArticleOpenManager.WeakCallbackCache, since the progress handler
     * casts it to that type; null turns progress fan-out off.
     */
    public ProgressCallback listener;

    public final DownloadServiceConnection connection = new DownloadServiceConnection(this);

    public Messenger serviceMessenger;

    public interface ProgressCallback {

    }

    @Override
    public final void startDownload(final long itemId) {
        Messenger messenger = this.serviceMessenger;
        if (messenger == null) {
            bindService();
            // Each unconnected call makes a fresh Timer that the task cancels before retrying, so
            // retries repeat every 1000 ms until serviceMessenger is set.
            final Timer timer = new Timer();
            final TimerTask retryTask = new TimerTask() {
                @Override
                public final void run() {
                    timer.cancel();
                    startDownload(itemId);
                }
            };
            long delay = 1000;
            timer.schedule(retryTask, delay);
        } else {
            try {
                // Code 3 requests a start. The id is narrowed to int for arg1, so an id beyond int
                // range loses its high bits; 4294967297, for example, becomes 1.
                Message message = Message.obtain(null, 3, (int) itemId, 0);
                messenger.send(message);
            } catch (RemoteException ex) {
                Logger2.report(ex);
            }
        }

    }

    @Override
    public final void cancelDownload(long itemId) {
        Messenger messenger = this.serviceMessenger;
        // Without a connected messenger, the cancel is not sent at all.
        if (messenger != null) {
            try {
                Message message = Message.obtain(null, 4, (int) itemId, 0);
                messenger.send(message);
            } catch (RemoteException ex) {
                Logger2.report(ex);
            }
        }
    }

    public final void bindService() {
        if (!this.bound) {
            Context context = this.context;
            Intent intent = new Intent(this.context, DownloadService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if needed. A false
            // result leaves bound false, so a later call tries again.
            this.bound = context.bindService(intent, this.connection, 1);
        }

    }

    public DownloadClient(Context context) {
        this.context = context;
    }

    public final class IncomingHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Code 5 is the progress report, with the item id in arg1; any other code goes to the
            // base Handler.
            if (msg.what == 5) {
                ProgressCallback progressCallback = DownloadClient.this.listener;
                if (progressCallback != null) {
                    // arg1 is widened back to long, so it can equal issueId only for ids that fit
                    // in an int.
                    long itemId = msg.arg1;

                    // Notify every registered library view that shows this item
                    ArticleOpenManager.WeakCallbackCache callbackCache = (ArticleOpenManager.WeakCallbackCache) progressCallback;
                    for (int i = 0; i < callbackCache.entries.size(); i++) {
                        final ArticleOpenManager.WeakCallbackCache.WeakEntry item = callbackCache.entries.valueAt(i);

                        // Entries hold weak references; a view that has been collected yields null
                        // and never matches.
                        MyLibraryItemView owner = item.reference.get();

                        boolean matches = false;

                        CloneableItem groupItem = owner != null ? owner.getMyLibraryGroupItem() : null;

                        if (groupItem != null && groupItem.item != null) {
                            matches = groupItem.item.issueId == itemId;
                        }

                        if (matches) {
                            // The refresh is posted to the main-thread handler rather than run
                            // inline.
                            DeviceUtils.mainHandler().post(new RefreshIfCurrentRunnable(item, itemId));
                        }
                    }
                }
            } else {
                super.handleMessage(msg);
            }

        }
    }
}
