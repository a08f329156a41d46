package app.openflow;

import io.reactivex.disposables.CompositeDisposable;
import android.app.ProgressDialog;

import com.android.billingclient.api.Purchase;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import app.callbacks3.BaseActivity;
import app.selection.IssueSelection;
import app.content.CleanupRunnable;
import app.core.OrderHelper;
import app.core.UserNotification;
import app.deeplink.DeepLinkHandler;
import app.download.MyLibraryCatalog;
import app.download.Issue;
import dagger.Lazy;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;
import events.LibraryItemState;
import ui.transitions.FragmentFactory;

/**
 * Opens an issue through OrderHelper; issueId, issueDate, service and purchase must be set on the
 * fields before openIssue.
 */
public class PurchaseFlow implements requests.AsyncOperation {
    public final BaseActivity activity;
    public final OrderHelper catalogService;
    public final FragmentFactory profileStore;
    public final Lazy<UserNotification> dialogFactory;
    public final Lazy<MyLibraryCatalog> issueStore;

    public CompositeDisposable disposables = new CompositeDisposable();
    public ProgressDialog progressDialog;

    public OrderHelper.DismissCallback dismissCallback;
    public OrderHelper.OrderState orderState;

    public OrderHelper orderHelper;

    public String issueId;
    public Date issueDate;
    public boolean isFree;
    public OrderHelper.DismissCallback pendingDismiss;
    public boolean isPremium;
    public boolean isDownloaded;
    public boolean isPreview;
    public boolean isOffline;
    public boolean isTablet;
    public boolean isTrial;
    public boolean isLocked;
    public NewspaperInfo newspaperInfo;
    public Service service;
    public Purchase purchase;
    public Disposable pendingSubscription;
    /** The payment screen's pending server call and the issue it is for (released with the screen). */
    public Disposable pendingRequest;
    public com.evsanor.pressreader.android.core.GetIssuesResponse pendingIssue;
    // Run when single sign-on fails during the access check (AccessCheckCallback sets it).
    public Runnable ssoFailListener;

    public static final class OpenOptions {
        public NewspaperInfo newspaperInfo;
        public boolean isFree = false;
        public boolean isTrial = false;
        public boolean isPremium = false;
        public boolean isOffline = false;
        public boolean isDownloaded = false;
        public boolean isLocked = false;
        public boolean isPreview = false;
        public boolean isTablet = false;
        // flagOne: open the issue once it is ordered (= isFree, the flow's wait for the issue); flagTwo and flagThree: the callers' other choices.
        public boolean flagOne;
        public boolean flagTwo;
        public boolean flagThree;
        /** Set by the article details' newspaper link with flagOne and flagTwo; no step reads it. */
        public boolean flagEight;
        /** Set by the order screen for an issue that the library does not hold yet; no step reads it. */
        public boolean flagSix;

        public OpenOptions(NewspaperInfo newspaperInfo) {
            this.newspaperInfo = newspaperInfo;
        }

        /** The flow screens' names of the flags: open the article's issue once ordered, offer reading online, show the start screen. */
        public boolean getOpenArticle() { return flagOne; }
        public void setOpenArticle(boolean value) { flagOne = value; }
        public boolean getCanShowTryOnline() { return flagTwo; }
        public void setCanShowTryOnline(boolean value) { flagTwo = value; }
        public boolean getCanShowStartScreen() { return flagThree; }
        public void setCanShowStartScreen(boolean value) { flagThree = value; }

        /**
         * The details screen's choices: drop the previous reader screen, opened from home, open the
         * home screen first and return there on close.
         */
        public boolean clearPrevious;
        public boolean fromHome;
        public boolean openHome;
        public boolean openHomeOnClose;

        /** Open the issue once it is there (= flagOne). */
        public boolean getAutoOpen() {
            return flagOne;
        }

        public void setAutoOpen(boolean autoOpen) {
            flagOne = autoOpen;
        }

        /** Download the issue without asking first (= flagTwo; the info dialog's taps set both). */
        public boolean getAutoDownload() {
            return flagTwo;
        }

        public void setAutoDownload(boolean autoDownload) {
            flagTwo = autoDownload;
        }

        /** The library's names of the two: open the issue after its download (= flagOne), download it without asking (= flagTwo). */
        public boolean getOpenAfterDownload() { return flagOne; }
        public void setOpenAfterDownload(boolean value) { flagOne = value; }
        public boolean getForceDownload() { return flagTwo; }
        public void setForceDownload(boolean value) { flagTwo = value; }
    }

    public PurchaseFlow(BaseActivity activity, OrderHelper catalogService, FragmentFactory navigation, Lazy<UserNotification> dialogFactory, Lazy<MyLibraryCatalog> issueStore) {
        this.activity = activity;
        this.catalogService = catalogService;
        profileStore = navigation;
        this.dialogFactory = dialogFactory;
        this.issueStore = issueStore;
    }

    /**
     * Copies newspaperInfo and the eight flags only; issueId, issueDate, service and purchase are
     * left as they are. Returns this for chaining.
     */
    public final PurchaseFlow applyOptions(OpenOptions options) {
        newspaperInfo = options.newspaperInfo;
        isFree = options.isFree;
        // flagOne is this same flag under the callers' name: open once ordered, so the order waits until the issue can open.
        isFree |= options.flagOne;
        isTrial = options.isTrial;
        isPremium = options.isPremium;
        isOffline = options.isOffline;
        isPreview = options.isPreview;
        isDownloaded = options.isDownloaded;
        isLocked = options.isLocked;
        isTablet = options.isTablet;

        return this;
    }

    /**
     * A throw from dismiss is logged instead of propagating to the caller.
     */
    /** The awaited issue came: the progress goes and the flow forgets the order it waited for. */
    public final void reset() {
        dismissProgress();
        dismissCallback = null;
        orderState = null;
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    // region OPEN ISSUE

    public final void openIssue() {
        // While deep-link loading runs, show progress and wait on BusyWaiter. It sleeps in a loop,
        // so the scheduler passed to w must not be the UI thread.
        if (DeepLinkHandler.loading) {
            progressDialog = dialogFactory.get().createProgressDialog(this.activity, this.activity.getText(R.string.dlg_opening), true, null);
            progressDialog.show();

            // The observer is kept in disposables so the wait is tied to their lifetime.
            Completable waiter = Completable.fromAction(BusyWaiter.INSTANCE)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(new CleanupRunnable(this, 1));
            waiter.subscribe(observer);
            disposables.add(observer);
        } else {
            // Closes the progress dialog left by an earlier waiting round, if any.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // All order fields are overwritten on each call, so values from a previous order do
            // not carry over.
            orderHelper = catalogService;
            OrderHelper.OrderState state = orderHelper.orderState;
            state.code = issueId;
            state.issueDate = new IssueDateInfo(issueDate);
            state.service = service;
            state.isPremium = isPremium;
            orderHelper.isFree = isFree;
            orderHelper.isTrial = isTrial;
            orderHelper.newspaperInfo = newspaperInfo;
            state.isPreview = isPreview;
            orderHelper.isOffline = isOffline;
            orderHelper.isDownloaded = isDownloaded;
            orderHelper.isLocked = isLocked;
            orderHelper.isTablet = isTablet;
            // the purchase's SKU list must be non-empty; only its first entry is used.
            if (purchase != null) {
                orderHelper.pendingSelection = new IssueSelection(purchase.getSkus().get(0), purchase.getPurchaseToken());
            }

            OrderHelper.OrderCallback callback = new OrderHelper.OrderCallback() {
                @Override
                public void onSuccess(GetIssuesResponse newIssue) {
                    profileStore.openIssue(activity, newIssue);
                    onFlowComplete();
                }

                @Override
                public void onFailure(GetIssuesResponse failedIssue) {
                    profileStore.openIssueScreen(FragmentFactory.create(activity), failedIssue, false);
                }
            };
            // Both callbacks are set before startOrder so none of its results are missed.
            orderHelper.resultCallback = callback;
            // The dismiss comes back to CompositeCallback.onDismiss, which reads issueId,
            // issueDate, pendingDismiss and isFree, so these must still hold at that time.
            orderHelper.dismissCallback = new CompositeCallback(this);
            orderHelper.startOrder();
        }
    }

    /**
     * CompositeCallback passes isFree as renewSubscription. The callback is deferred only when
     * both flags are true and the issue exists but is not fully downloaded; otherwise it runs at
     * once.
     */
    public final void checkAndProcess(BaseActivity activity, OrderHelper.DismissCallback callback, boolean fullIssue, boolean renewSubscription, OrderHelper.OrderState state) {
        if (renewSubscription && fullIssue) {
            // A null issueDate passes a null date to the lookup.
            Issue issue = issueStore.get().findByKeyAndDate(state.code, state.issueDate != null ? state.issueDate.date : null);
            if (issue != null && !issue.isCompleted()) {
                // No progress dialog is shown for a busy item; the state subscription still
                // starts.
                if (!issue.isBusy()) {
                    progressDialog = dialogFactory.get().createProgressDialog(
                            activity,
                            activity.getText(R.string.dlg_processing), true,
                            new app.ui.DismissAction(this, 1));
                    progressDialog.show();
                }
                pendingSubscription = LibraryItemState.observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new accounts.ResponseConsumer(this, 5), new DismissOnError(this, callback, activity, fullIssue));
                // Stored for the state handler to finish later; returning here skips the immediate
                // callback.
                dismissCallback = callback;
                orderState = state;
                return;
            }
        }
        if (callback != null) {
            callback.onDismiss(fullIssue);
        }
    }

    // endregion

    // region ORDER SCREEN (app.order.OrderFragment)

    /** A flow for this activity with the app's order helper, navigation, dialogs and library. */
    public PurchaseFlow(BaseActivity activity) {
        this(app.di2.AppContainer.getInstance().newFlow(activity));
    }

    private PurchaseFlow(PurchaseFlow flow) {
        this(flow.activity, flow.catalogService, flow.profileStore, flow.dialogFactory, flow.issueStore);
    }

    /** Called once an ordered issue has opened (the order screen refreshes its state). */
    public void onFlowComplete() {
    }

    /** The order screen's holder lets the flow go when it pauses: its progress closes, its waits stop. */
    @Override
    public void release() {
        dismissProgress();
        disposables.clear();
    }

    /** The callback told when the order's dialog closes (CompositeCallback runs it). */
    public final OrderHelper.DismissCallback getDismiss() {
        return pendingDismiss;
    }

    public final void setDismiss(OrderHelper.DismissCallback callback) {
        pendingDismiss = callback;
    }

    /**
     * Orders the title's issue of this date through the service and opens it. A forced renewal
     * orders it again even when the library has it; flags, forDate and expungeVersion are the
     * screen's download choices, which the order helper makes for the whole issue.
     */
    public final void openIssue(catalog.Publication publication, Date date, Service service, int flags, boolean forDate,
                                String expungeVersion, boolean forceRenew) {
        issueId = publication.cid;
        issueDate = date;
        this.service = service;
        newspaperInfo = NewspaperInfo.create(publication.cid, date);
        isDownloaded = !forceRenew && issueStore.get().findItem(publication.cid, date) != null;
        openIssue();
    }

    /** Opens the issue of this title and date that the library already holds. */
    public final void openIssueByDate(String title, String cid, Date date, Service service) {
        issueId = cid;
        issueDate = date;
        this.service = service;
        newspaperInfo = NewspaperInfo.create(cid, date);
        isDownloaded = true;
        openIssue();
    }

    // endregion
}
