package ui;

import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import java.util.ArrayList;
import java.util.List;

/** What the order screen (app.order.IssueOrderViewModel) is ordering: the title, its dates, the service and the choices. */
public final class OrderModel {
    /** The order itself: title cid, chosen date and service, download choices and the issue's purchase info. */
    public final Result mResult = new Result();
    public Publication mSelectedNewspaper;
    /** The parent title when the selected one is a supplement (else the selected one), and the parent's supplements. */
    public Publication mParentNewspaper;
    public List<Publication> mSupplements;
    public List<IssueDateInfo> mIssueDates;
    public ArrayList<SubItems> mSubItems = new ArrayList<>();
    /** The fixed service (null: any), all services, and the services listing the title. */
    public Service mService;
    public List<Service> mServices = new ArrayList<>();
    public List<Service> mRelatedServices = new ArrayList<>();
    /** The hot-spot the service is reached through, when there is one. */
    public Object mHotzone;
    public boolean mIsFavorite;
    public boolean mFavorites;
    public boolean mIsDownloading;
    public boolean mDownloadOnLoad;
    public boolean mForceDownload;
    public int mState;
    /** The order's purchase state (its store purchase). */
    public app.core.OrderHelper.OrderState orderState = new app.core.OrderHelper.OrderState();

    /** The issue-dates loader's names: the selected order (orderState) and the title's dates (mIssueDates). */
    /** The ordered issue's key: the title's cid and the chosen date (yyyyMMdd), as utils.IssueKeys writes it. */
    public String getIssueKey() {
        return mResult.selectedDate == null || mResult.selectedDate.date == null ? null
                : mResult.cid + utils.IssueKeys.dateFormat.format(mResult.selectedDate.date);
    }

    public app.core.OrderHelper.OrderState getSelected() {
        return orderState;
    }

    public List<IssueDateInfo> getIssueDates() {
        return mIssueDates;
    }

    public void setIssueDates(List<IssueDateInfo> issueDates) {
        this.mIssueDates = issueDates;
    }
    /** The library's items of the title (app.download.ActionConsumer keeps them here). */
    public List<app.download.Issue> newspapers;

    public static final class Result {
        public String cid = "";
        public IssueDateInfo selectedDate;
        public Service service;
        public IssueInfo issueInfo;
        public boolean withSupplements;
        public boolean autoDownload;
        public String expungeVersion;
    }

    /** The purchase side of the chosen issue. */
    public static final class IssueInfo {
        public int purchasedCount;
        public String productId;
        public boolean free;
        public boolean isAvailable = true;

        public boolean isFree() {
            return free;
        }
    }

    /** A group of titles shown under the issue: its supplements or its other issues. */
    public static final class SubItems {
        public enum Type { SUPPLEMENTS, LATEST_ISSUES }

        public final Type type;
        public int titleRes;
        public String title;
        public final List<Publication> items = new ArrayList<>();

        public SubItems(Type type) {
            this.type = type;
        }
    }

    public static final class Payment {
        /** Where a payment option comes from. */
        public enum Origin { Issue, Subscription, Bundle }
    }
}
