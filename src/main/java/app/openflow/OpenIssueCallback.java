package app.openflow;

import java.util.Date;

import app.core.OrderHelper;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;

/**
 * The order screen's flow for an issue that is not in the library yet: once the order completes
 * (the issue is there), the same purchase flow opens the ordered issue by its date.
 */
public final class OpenIssueCallback implements OrderHelper.DismissCallback {
    private final PurchaseFlow purchase;
    private final Publication publication;
    private final Date date;
    private final Service service;

    public OpenIssueCallback(PurchaseFlow purchase, Publication publication, Date date, Service service) {
        this.purchase = purchase;
        this.publication = publication;
        this.date = date;
        this.service = service;
    }

    @Override
    public void onDismiss(boolean completed) {
        if (completed && date != null) {
            purchase.openIssueByDate(publication.title, publication.cid, date, service);
        }
    }
}
