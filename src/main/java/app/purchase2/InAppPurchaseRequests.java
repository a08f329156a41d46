/*
 * Sends in-app billing purchases as a process-inapp-purchases DqRequest built from the service
 * summary and executed through RequestHelper, returning the response as an Rx Single.
 * submitPurchase turns one purchase into an XML fragment and delegates to submitPurchases.
 */
package app.purchase2;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;

import app.dq.DqRequest;
import app.dq.DqResponse;
import app.network.RequestHelper;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;

public final class InAppPurchaseRequests {
    public final RequestHelper requestHelper;

    public InAppPurchaseRequests(RequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    public final Single<DqResponse> submitPurchases(Service service, String str) {
        return RequestHelper.execute(this.requestHelper, new DqRequest(service.toSummary(), "process-inapp-purchases", " <purchases>" + str + "</purchases>"));
    }

    public final Single<DqResponse> submitPurchase(Service service, Purchase purchase) {
        // A purchase with no SKUs gets an empty product-id, and only the first of several SKUs is
        // sent.
        String googlePurchaseXml = "<purchase><product-id>" + (!purchase.getSkus().isEmpty() ? purchase.getSkus().get(0) : "") + "</product-id><token>" + purchase.getPurchaseToken() + "</token><purchase-time>" + purchase.getPurchaseTime() + "</purchase-time></purchase>";
        return submitPurchases(service, googlePurchaseXml);
    }
}
