/*
 * Coordinates opening newspaper issues from the library screen for one activity. The constructor
 * binds a DownloadClient whose progress listener is a WeakCallbackCache of item views, and it
 * subscribes on the main thread to two bus events. cacheLibraryItem fills that cache and reload
 * refreshes the cached views. openIssue and openIssueByDate route an issue to a download check, a
 * fetch-and-open flow or a router fragment. release must be called when the activity goes away; it
 * drops pending fetches, both subscriptions and the download service binding.
 */
package app.openflow;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import app.callbacks3.BaseActivity;
import app.callbacks3.ViewTaskRunnable;
import app.di2.AppContainer;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.download3.AuthErrorConsumer;
import app.download3.ConsumerDispatcher;
import app.download3.DownloadClient;
import app.download3.ErrorLogger;
import bus.RxBus;
import app.libraryview.MyLibraryItemView;
import catalog.DispatchingConsumer;
import catalog.Publication;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import ui.transitions.FragmentFactory;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArticleOpenManager implements requests.AsyncOperation {
    public BaseActivity activity;
    public WeakCallbackCache cache;
    public DownloadClient messengerClient;
    public Disposable otherSubscription;
    public Disposable pendingSubscription;

    /**
     * Progress listener given to the DownloadClient. It holds library item views only through weak
     * references keyed by the view's hash code, so a cached view can still be garbage collected.
     */
    public final class WeakCallbackCache implements DownloadClient.ProgressCallback {
        public final SparseArray<WeakEntry> entries = new SparseArray<>();

        public final class WeakEntry {
            public final WeakReference<MyLibraryItemView> reference;

            public WeakEntry(MyLibraryItemView view) {
                this.reference = new WeakReference<>(view);
            }
        }
    }

    public ArticleOpenManager(BaseActivity baseActivity) {
        this.activity = baseActivity;
        new androidx.collection.LruCache(20);
        this.messengerClient = new DownloadClient(baseActivity);
        WeakCallbackCache weakCallbackCache = new WeakCallbackCache();
        this.cache = weakCallbackCache;
        DownloadClient downloadClient = this.messengerClient;
        downloadClient.listener = weakCallbackCache;
        downloadClient.bindService();
        this.otherSubscription = (Disposable) RxBus.instance.listen(MyLibraryCatalog.MessagesUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConsumerDispatcher(this, 3), ErrorLogger.LIBRARY_LOGGER);
        this.pendingSubscription = (Disposable) RxBus.instance.listen(MyLibraryCatalog.CatalogChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingConsumer(this, 6), AuthErrorConsumer.LIBRARY_ERROR);
    }

    /**
     * Registers a view only while its issue can still change: a null wrapper, a null issue, or a
     * completed or busy issue is ignored. The key is the view's hash code, so registering the same
     * view again replaces its entry instead of adding a second one.
     */
    public final void cacheLibraryItem(CloneableItem cloneableItem, MyLibraryItemView viewer) {
        if (cloneableItem == null) {
            return;
        }
        Issue issue = cloneableItem.item;
        if (issue == null || issue.isCompleted() || issue.isBusy()) {
            return;
        }
        this.cache.entries.put(viewer.hashCode(), this.cache.new WeakEntry(viewer));
    }

    public void setup() {
    }

    /** The library's messages changed: every library item view still shown refreshes its state. */
    public final void reload() {
        for (int i = 0; i < cache.entries.size(); i++) {
            MyLibraryItemView view = cache.entries.valueAt(i).reference.get();
            if (view != null) {
                view.refresh();
            }
        }
    }

    /**
     * With i == 2 and a stored, non-private, unexpired, incomplete issue with a non-zero id, it
     * either sets download active to false (if the issue is marked for sync) or runs the
     * activity's download check, and flag3 suppresses both. Otherwise, given a date, it builds a
     * NewspaperInfo and hands off to OpenNewspaperHelper.fetchAndOpen.
     */
    public final void openIssue(Publication document, Date date, Service service, int i, boolean flag, boolean flag2, boolean flag3) {
        Issue issue = date == null ? null : AppContainer.getInstance().getAccountService().findByKeyAndDate(document.cid, date);
        if (i == 2 && issue != null && issue.issueId != 0 && !issue.isPrivate && !issue.isExpired && !issue.isCompleted()) {
            if (!flag3) {
                if (issue.isMarkedForSync()) {
                    issue.setDownloadActive(false);
                } else {
                    BaseActivity baseActivity = this.activity;
                    baseActivity.runWithDownloadCheck(new ViewTaskRunnable(issue, 2), issue);
                }
            }
            return;
        }
        if (date == null) {
            return;
        }
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = document.cid;
        newspaperInfo.issueDate = date;
        String serviceName = null;
        if (service != null) {
            serviceName = service.getName();
        }
        newspaperInfo.serviceName = serviceName;
        newspaperInfo.periodicity = document.getPeriodicity();
        BaseActivity baseActivity2 = this.activity;
        PurchaseFlow.OpenOptions openOptions = new PurchaseFlow.OpenOptions(newspaperInfo);
        // Example: i = 0 with flag true gives flagOne and flagTwo both true; i = 2 with flag true
        // gives flagOne false and flagTwo false.
        openOptions.flagOne = flag && i != 2;
        openOptions.flagTwo = i == 0;
        openOptions.flagThree = flag2;
        OpenNewspaperHelper.fetchAndOpen(baseActivity2, openOptions, null);
    }

    /**
     * The date is formatted as yyyyMMdd in the US locale, so the digits do not depend on the
     * device locale. service is read without a null check and must be non-null here.
     */
    public final void openIssueByDate(String title, String cid, Date date, Service service) {
        RouterFragment issueFragment = FragmentFactory.createRouterFragment(this.activity);
        AppContainer.getInstance().getPreferenceManager().openIssueFromDate(issueFragment, title, cid, new SimpleDateFormat("yyyyMMdd", Locale.US).format(date), service.getName());
    }

    /**
     * Tears down in order: pending fetches, the two bus subscriptions, then the download client.
     * OpenNewspaperHelper's disposables are static and shared, so this also drops fetches started
     * by other callers. If the client is still bound, it sends a message with what 2 and the reply
     * messenger, then unbinds. Either failure is only logged, and the client reference is nulled
     * so a second call skips this part.
     */
    public final void release() {
        OpenNewspaperHelper.dispose();
        Disposable disposable = this.pendingSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.otherSubscription;
        if (disposable2 != null) {
            disposable2.dispose();
        }
        DownloadClient downloadClient = this.messengerClient;
        if (downloadClient != null) {
            downloadClient.listener = null;
            if (downloadClient.bound) {
                if (downloadClient.serviceMessenger != null) {
                    try {
                        Message messageObtain = Message.obtain(null, 2);
                        messageObtain.replyTo = downloadClient.replyMessenger;
                        downloadClient.serviceMessenger.send(messageObtain);
                    } catch (RemoteException e) {
                        Timber.e(e);
                    }
                }
                try {
                    downloadClient.context.unbindService(downloadClient.connection);
                } catch (Exception e2) {
                    Timber.e(e2);
                }
                downloadClient.bound = false;
            }
            this.messengerClient = null;
        }
    }
}
