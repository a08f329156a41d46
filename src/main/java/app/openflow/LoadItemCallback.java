/*
 * Consumer that continues an open once a publication fetch returns a Maybe. With a publication
 * present, it fills in a missing issue date, sets up a PurchaseFlow for the activity from the
 * container, and starts it with an OrderCompletedCallback that handles the dismissal. An empty
 * result does nothing, so onFinish never runs in that case.
 */
package app.openflow;

import app.callbacks3.BaseActivity;
import app.core.Maybe;
import io.reactivex.functions.Consumer;
import app.di2.AppContainer;
import catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

public final class LoadItemCallback implements Consumer {
    public final BaseActivity activity;
    public final NewspaperInfo info;
    public final Runnable onFinish;
    public final PurchaseFlow.OpenOptions request;

    public LoadItemCallback(NewspaperInfo newspaperInfo, BaseActivity baseActivity, PurchaseFlow.OpenOptions openOptions, Runnable runnable) {
        this.info = newspaperInfo;
        this.activity = baseActivity;
        this.request = openOptions;
        this.onFinish = runnable;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperInfo newspaperInfo = this.info;
        BaseActivity baseActivity = this.activity;
        PurchaseFlow.OpenOptions openOptions = this.request;
        Runnable runnable = this.onFinish;
        Publication publication = (Publication) ((Maybe) obj).value;
        if (publication != null) {
            Date date = newspaperInfo.issueDate;
            // A date already in the info wins; only a missing one falls back to the publication's
            // own issue date, and the info object is updated in place.
            newspaperInfo.issueDate = date == null ? publication.issueDate : date;
            PurchaseFlow purchaseFlow = AppContainer.getInstance().createPageViewer(baseActivity);
            purchaseFlow.issueId = publication.cid;
            // applyOptions runs before issueDate is assigned, so any issue date it sets is
            // replaced by the next line.
            purchaseFlow.applyOptions(openOptions);
            purchaseFlow.issueDate = newspaperInfo.issueDate;
            purchaseFlow.service = AppContainer.getInstance().getDataStorage().getServiceByName(newspaperInfo.serviceName);
            purchaseFlow.pendingDismiss = new OrderCompletedCallback(publication, openOptions, baseActivity, newspaperInfo, runnable);
            purchaseFlow.openIssue();
        }
    }
}
