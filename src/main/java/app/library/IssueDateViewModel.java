/*
 * Holds the state of one issue's order screen and publishes it through Rx subjects that the screen
 * binds to. The publication (newspaper) and the order (result) must be set before almost any
 * method runs, because their getters throw while they are null. The download state comes from the
 * library entry found by the order's code and issue date, or else from the request holder's seen
 * keys, and the order button follows that state. Date picks from the calendar, and the
 * ArticleOpenManager installed by attachIssue, drive library lookups, downloads and refreshes.
 */
package app.library;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.lifecycle.ViewModel;

import app.callbacks3.BaseActivity;

import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.context.ContextHolder;
import app.core.NetworkUtils;
import app.core.OrderHelper;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import app.premium.PurchaseEvent;
import bus.EventBus;
import com.evsanor.kioskoymas.android.hc.R;


import app.download.Issue;

import app.filters.FilterRequestHolder;

import kotlin.jvm.internal.Intrinsics;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.libraryview.MyLibraryItemView;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;

import app.openflow.ArticleOpenManager;
import app.openflow.CloneableItem;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import app.catalog.LatestIssuesRepository;

import app.search.publications.SearchPublicationsList;

/** @noinspection unchecked, rawtypes */
public final class IssueDateViewModel extends ViewModel {
    /**
     * Its context supplies the locale's medium date format in getDateLabel.
     */
    public final ContextHolder dateFormatWrapper;

    public String searchQuery;

    /** The issue date the screen shows (the date formatter's text). */
    public String issueDate;

    public final FilterRequestHolder downloadedIssues;
    public final BehaviorSubject<Boolean> loadingVisible;
    public final BehaviorSubject<Boolean> favoriteState;
    public final BehaviorSubject<Boolean> enabledState;
    public BehaviorSubject<Boolean> visibleState;
    public final BehaviorSubject<Boolean> busyState;
    public final BehaviorSubject<CloneableItem> myLibraryItem;
    public final BehaviorSubject<NewspaperDownloadProgress.DownloadState> downloadStatus;
    public final BehaviorSubject<Boolean> refreshSignal;
    public final PublishSubject<String> searchResult;
    public final PublishSubject<IssueDateInfo> selectedDate;
    public final CompositeDisposable subscriptionList;

    public Publication newspaper;
    public OrderHelper.OrderState result;
    public int width;
    public int height;

    /**
     * Disposed and dropped in onCleared whenever it is set.
     */
    public LambdaObserver pendingRequest;
    /**
     * Answers needsFullLoad for the calendar's (service, cid) pair, and is cleared together with
     * the model.
     */
    public final LatestIssuesRepository throttle;

    /**
     * Handed to the current ArticleOpenManager with each library item. refresh recomputes the
     * download state and signals a refresh; the item getter returns the latest library item, which
     * is null before the first loadMyLibraryItem.
     */
    public final MyLibraryItemView myLibraryCallback;

    public IssueDateViewModel(ContextHolder contextHolder) {
        super();
        this.dateFormatWrapper = contextHolder;
        this.searchQuery = "";
        this.downloadedIssues = new FilterRequestHolder();
        this.loadingVisible = BehaviorSubject.create();
        this.favoriteState = BehaviorSubject.create();
        this.enabledState = BehaviorSubject.create();
        this.visibleState = BehaviorSubject.create();
        this.busyState = BehaviorSubject.create();
        this.myLibraryItem = BehaviorSubject.create();
        this.downloadStatus = BehaviorSubject.create();
        this.refreshSignal = BehaviorSubject.create();
        this.searchResult = PublishSubject.create();
        this.selectedDate = PublishSubject.create();
        this.subscriptionList = new CompositeDisposable();

        this.throttle = new LatestIssuesRepository(0, 3);
        this.myLibraryCallback = new MyLibraryItemView() {
            @Override
            public final void refresh() {
                refreshDownloadState();
                signalRefresh();
            }

            @Override
            public final CloneableItem getMyLibraryGroupItem() {
                CloneableItem item = IssueDateViewModel.this.myLibraryItem.getValue();

                return item;
            }
        };
    }

    @Override
    public final void onCleared() {
        LambdaObserver subscriptionHandle = this.pendingRequest;
        if (subscriptionHandle != null) {
            DisposableHelper.dispose(subscriptionHandle);
            this.pendingRequest = null;
        }
        this.throttle.clearAll();
        this.subscriptionList.dispose();
    }

    /**
     * Builds the default locale's weekday abbreviation, a comma and a space, then the context's
     * medium date, all from the publication's issue date; with no date it returns "".
     */
    public final String getDateLabel() {
        StringBuilder sb = new StringBuilder();
        Format dateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        Object issueDate = getNewspaper().issueDate;
        if (issueDate == null) {
            return "";
        }

        StringBuilder builder = sb.append(dateFormat.format(issueDate)).append(", ");
        Format mediumDateFormat = DateFormat.getMediumDateFormat(dateFormatWrapper.context);
        Intrinsics.checkNotNullExpressionValue(mediumDateFormat, "getMediumDateFormat(context)");

        Object obj = getNewspaper().issueDate;
        if (obj == null) {
            obj = "";
        }

        String formattedDate = mediumDateFormat.format(obj);
        String result = builder.append(formattedDate).toString();

        return result;
    }

    /**
     * Makes an ArticleOpenManager bound to this activity the current request. Its setup later
     * reloads the library item and the download state, and the same refresh also runs once right
     * away. The order must already be set.
     */
    public final void attachIssue(BaseActivity baseActivity) {
        downloadedIssues.setCurrentRequest(new ArticleOpenManager(baseActivity) {
            @Override
            public final void setup() {
                loadMyLibraryItem();
                refreshDownloadState();
            }
        });
        refreshDownloadState();
        signalRefresh();
        loadMyLibraryItem();
    }

    public final void loadMyLibraryItem() {
        // The lookup may find no issue; the result is still wrapped and published, so subscribers
        // can get an item whose item field is null.
        Issue byKeyAndDate = AppContainer.getInstance().getAccountService().findByKeyAndDate(getResult().code, getResult().issueDate.date);
        final CloneableItem group = new CloneableItem(byKeyAndDate);

        myLibraryItem.onNext(group);
        // Without a current request, as before attachIssue, the item is only published.
        ArticleOpenManager request = (ArticleOpenManager) downloadedIssues.currentRequest;
        if (request != null) {
            request.cacheLibraryItem(group, myLibraryCallback);
        }
    }

    /** The order screen's name of updateDownload: opens (loads) the issue with that open action. */
    public final void load(int issueOpenAction, boolean confirmed) {
        updateDownload(issueOpenAction, confirmed);
    }

    /**
     * Does nothing until attachIssue has installed a request. After that it opens the issue for
     * the order's date and service, passing alreadyOrdered, then signals a refresh and recomputes
     * the download state.
     */
    public final void updateDownload(int issueOpenAction, boolean confirmed) {
        ArticleOpenManager currentRequest = (ArticleOpenManager) this.downloadedIssues.currentRequest;
        if (currentRequest == null) {
            return;
        }
        currentRequest.openIssue(getNewspaper(), getResult().issueDate.date, getResult().service, issueOpenAction, confirmed, getResult().alreadyOrdered, false);
        signalRefresh();
        refreshDownloadState();
    }

    public final void refreshDownloadState() {
        // Busy is raised first and lowered below only in one Downloading case; every other state
        // leaves it true.
        busyState.onNext(Boolean.TRUE);
        Issue issueFindByKeyAndDate = AppContainer.getInstance().getAccountService().findByKeyAndDate(getResult().code, getResult().issueDate.date);
        NewspaperDownloadProgress.DownloadState downloadState;

        // A non-expired library issue maps to Ready when completed, Cloud when busy, and
        // Downloading otherwise; a missing or expired one maps to Cloud only when its key was
        // seen, and to None otherwise.
        if (issueFindByKeyAndDate != null && !issueFindByKeyAndDate.isExpired) {
            if (issueFindByKeyAndDate.isCompleted()) {
                downloadState = NewspaperDownloadProgress.DownloadState.Ready;
            } else if (issueFindByKeyAndDate.isBusy()) {
                downloadState = NewspaperDownloadProgress.DownloadState.Cloud;
            } else {
                downloadState = NewspaperDownloadProgress.DownloadState.Downloading;
            }
        } else {
            FilterRequestHolder request = this.downloadedIssues;
            String str = getResult().code;
            Date date = getResult().issueDate.date;

            Objects.requireNonNull(request);
            // The key is the code followed by the date in the holder's date format; an empty code
            // or a null date counts as unseen.
            boolean seen = !TextUtils.isEmpty(str) && date != null
                    ? request.seenKeys.contains(new StringBuilder(str).append(request.dateFormat.format(date)).toString())
                    : false;

            if (seen) {
                downloadState = NewspaperDownloadProgress.DownloadState.Cloud;
            } else {
                downloadState = NewspaperDownloadProgress.DownloadState.None;
            }
        }

        if (downloadState == NewspaperDownloadProgress.DownloadState.Downloading) {
            CloneableItem t = myLibraryItem.getValue();
            Issue issue = t == null ? null : t.item;
            // Busy drops when there is no library item, or when the item can't be opened, isn't
            // busy and mobile data may not be used.
            if (issue == null || !t.item.isOpenable() && !t.item.isBusy() && !NetworkUtils.canUseMobileData()) {
                busyState.onNext(Boolean.FALSE);
            }
        }

        // Published after busyState, so the busy flag is already updated when the state arrives.
        downloadStatus.onNext(downloadState);
    }

    public final void refreshFavorite() {
        // The subscribe switch reads this stream through getSubscribeChecked.
        this.favoriteState.onNext(getResult().purchased);
    }

    /**
     * Builds the page view from the publication, the current search text and the thumbnail size
     * set through setThumbnailWidth and setThumbnailHeight.
     */
    public final SearchPublicationsList createPageView(CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "subscription");
        Publication newspaper = getNewspaper();
        String str = this.searchQuery;
        return new SearchPublicationsList(newspaper, compositeDisposable, str, this.width, this.height);
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException while newspaper is null; the throw
     * after it is never reached.
     */
    public final Publication getNewspaper() {
        Publication publication = this.newspaper;
        if (publication != null) {
            return publication;
        }
        Intrinsics.throwUninitializedPropertyAccessException("newspaper");
        throw null;
    }

    /**
     * The same rule holds for result: set it through setOrder before using the model.
     */
    public final OrderHelper.OrderState getResult() {
        OrderHelper.OrderState orderState = this.result;
        if (orderState != null) {
            return orderState;
        }
        Intrinsics.throwUninitializedPropertyAccessException("result");
        throw null;
    }

    public final void signalRefresh() {
        this.refreshSignal.onNext(Boolean.TRUE);
    }

    public final void setEnabled(boolean enabled) {
        this.enabledState.onNext(enabled);
    }

    // The order screen (OemOrderFragment) binds these streams to its views.
    public final BehaviorSubject<Boolean> radioSupported = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> calendarVisible = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> downloadProgressVisible = BehaviorSubject.create();
    /**
     * Starts at 0, so a new subscriber sees 0 before any progress arrives.
     */
    public final BehaviorSubject<Integer> downloadProgress = BehaviorSubject.createDefault(0);
    public final BehaviorSubject<OrderButtonState> orderButtonState = BehaviorSubject.create();
    /** Emits the library item of the issue when it is opened, so the order screen can close. */
    public final PublishSubject<Issue> openIssueEvents = PublishSubject.create();

    /** The order button: its label, and whether a tap orders/downloads (issueOpenAction) or opens. */
    public enum OrderButtonState {
        /**
         * Only Downloading disables the button, and it shares its label with Download.
         */
        Order(R.string.order_buy_this_issue, true),
        Download(R.string.btn_download, true),
        Downloading(R.string.btn_download, false),
        Open(R.string.menu_issue_open, true);

        public final int textRes;
        public final boolean enabled;

        OrderButtonState(int textRes, boolean enabled) {
            this.textRes = textRes;
            this.enabled = enabled;
        }
    }

    public final void setLoading(boolean loading) {
        this.loadingVisible.onNext(loading);
    }

    /** The order being shown (the screen's name for result). */
    public final OrderHelper.OrderState getOrder() {
        return getResult();
    }

    /**
     * Must run before any method that calls getResult.
     */
    public final void setOrder(OrderHelper.OrderState order) {
        this.result = order;
    }

    public final int getThumbnailWidth() {
        return this.width;
    }

    public final void setThumbnailWidth(int width) {
        this.width = width;
    }

    public final int getThumbnailHeight() {
        return this.height;
    }

    public final void setThumbnailHeight(int height) {
        this.height = height;
    }

    /** The subscribe switch follows the order's subscribed flag (refreshFavorite publishes it). */
    public final BehaviorSubject<Boolean> getSubscribeChecked() {
        return this.favoriteState;
    }

    /** Error messages of the subscription update (DialogResultCallback publishes them). */
    public final PublishSubject<String> getAlerts() {
        return this.searchResult;
    }

    /** The purchase flow is bound to the resumed activity; the screen sets it to null on pause. */
    public final FilterRequestHolder getActivityHolder() {
        return this.downloadedIssues;
    }

    /** Purchases finished anywhere in the app: the screen refreshes the issue on each. */
    public final Flowable<PurchaseEvent> getPurchaseEvents() {
        return EventBus.instance.listen(PurchaseEvent.class);
    }

    /**
     * The shown issue is known: its (service, cid) pair lets the calendar load the title's dates,
     * and the subscribe switch starts from the subscription found for it.
     */
    public final void refreshIssue() {
        OrderHelper.OrderState order = getResult();
        // code is copied from cid first, because loadMyLibraryItem looks the issue up by code and
        // date; the switch then starts from isSubscribed.
        order.code = order.cid;
        order.first = new android.util.Pair<>(order.service, order.cid);
        order.purchased = order.isSubscribed;
        refreshFavorite();
        loadMyLibraryItem();
    }

    /** The order button follows the download state: order, download, downloading or open. */
    public final void refreshButtons() {
        // The checks run in this order: Ready opens, Downloading shows a disabled button, Cloud or
        // an already ordered issue downloads, and anything else orders. For example, None with
        // alreadyOrdered gives Download. Before any refreshDownloadState the state is null, so the
        // progress is hidden and the button is Order unless the issue is already ordered.
        NewspaperDownloadProgress.DownloadState state = downloadStatus.getValue();
        OrderButtonState button;
        if (state == NewspaperDownloadProgress.DownloadState.Ready) {
            button = OrderButtonState.Open;
        } else if (state == NewspaperDownloadProgress.DownloadState.Downloading) {
            button = OrderButtonState.Downloading;
        } else if (state == NewspaperDownloadProgress.DownloadState.Cloud || getResult().alreadyOrdered) {
            button = OrderButtonState.Download;
        } else {
            button = OrderButtonState.Order;
        }
        orderButtonState.onNext(button);
        downloadProgressVisible.onNext(state != null && state != NewspaperDownloadProgress.DownloadState.None);
    }

    /** A tap on the cover or the order button: orders, downloads or opens the issue (mode = issueOpenAction). */
    public final void selectMode(int mode, boolean confirmed) {
        // The state is read before updateDownload recomputes it, so Ready below means the issue
        // was ready when it was tapped.
        NewspaperDownloadProgress.DownloadState state = downloadStatus.getValue();
        updateDownload(mode, confirmed);
        refreshButtons();
        CloneableItem group = myLibraryItem.getValue();
        // An issue that was in the library already opens now (not on a download-only tap).
        if (mode != 2 && state == NewspaperDownloadProgress.DownloadState.Ready && group != null && group.item != null) {
            openIssueEvents.onNext(group.item);
        }
    }
}
