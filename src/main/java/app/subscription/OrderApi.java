/*
 * Sends subscription orders to a service as NdRequest calls whose parameters are XML fragments
 * placed in extraXml. addOrder builds a one-year create-order2 request and checks the status text
 * captured by a TextFieldSetter. It then starts a subscription resync through SubscriptionManager.
 * deleteOrder sends delete-order and lets any failure reach the caller, while refreshAccount only
 * forwards to SubscriptionApi.
 */
package app.subscription;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.content.NdRequest;

import app.core.MutableRef;

import logging.Logger2;

public final class OrderApi {
    /** The account's subscription status, read again after an order (get-subscription-status). */
    public static io.reactivex.Single<app.core.SubscriptionState> refreshAccount(Service service) {
        return app.content.SubscriptionApi.observeSubscription(service);
    }

    public final void addOrder(String cid, boolean includeSupplements, Service service) throws ResponseException {
        try {
            Calendar calendar = Calendar.getInstance();
            Locale locale = Locale.US;
            // Locale.US keeps the MM/dd/yyyy digits and separators the same whatever the device
            // locale is.
            DateFormat format = new SimpleDateFormat("MM/dd/yyyy", locale);
            // Filled by the parser when the response's status element ends; it stays null if no
            // such element arrives.
            MutableRef<String> status = new MutableRef<>();
            String activationXml = "<activation-id>" + service.getActivationId() + "</activation-id>";
            String cidXml = activationXml + "<CID>" + cid + "</CID>";
            String subscribeOnlyXml = cidXml + "<subscribe-only>1</subscribe-only>";
            String startDateXml = subscribeOnlyXml + "<start-date>" + format.format(calendar.getTime()) + "</start-date>";
            // The order runs for one year from today
            calendar.add(Calendar.YEAR, 1);
            String endDateXml = startDateXml + "<end-date>" + format.format(calendar.getTime()) + "</end-date>";
            // includeSupplements becomes 1 or 0, then print-copies 0 and all seven schedule-day
            // flags set to 1 are sent unchanged on every order.
            String extraXml = new StringBuilder().append(endDateXml)
                    .append(String.format(locale, "<include-supplements>%s</include-supplements>", includeSupplements ? "1" : "0"))
                    .toString()
                    + "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";
            NdRequest ndRequest = new NdRequest("create-order2", false);
            // Mode 0 makes TextFieldSetter store the status element's text directly in
            // status.value.
            ndRequest.rootElement.getChild("status").setEndTextElementListener(new TextFieldSetter(status, 0));
            ndRequest.extraXml = extraXml;
            ndRequest.sendRequest(service, null);
            // Any other status, including none at all, counts as a failed order;
            // updateSubscription passes this exception's getMessage() to its callback's onError.
            if (!"AddOrder OK".equals(status.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException e) {
            Logger2.logError(e);
            throw e;
        } catch (Exception e) {
            Logger2.Tree tree = Logger2.tree;
            tree.tag("IxnoTor");
            tree.error(e);
        }
        // subscribe() with no subscribeOn runs SubscriptionSyncTask on the calling thread, so the
        // local table matches the server before addOrder returns.
        SubscriptionManager.observeSubscriptions().subscribe();
    }

    /**
     * includeSupplements adds the CID and include-supplements flag, and keepParent counts only
     * together with it; e.g. itemId 42, cid X, both true gives <item-id>42</item-id> <CID>X</CID>
     * <include-supplements>1</include-supplements> <keep-parent>1</keep-parent>. Request failures
     * propagate unlogged.
     */
    public final void deleteOrder(Service service, long itemId, String cid, boolean includeSupplements, boolean keepParent) throws Exception {
        String itemIdOpen = "<item-id>";
        NdRequest ndRequest = new NdRequest("delete-order", false);
        StringBuilder builder = new StringBuilder();
        builder.append(itemIdOpen);
        builder.append(itemId);
        builder.append("</item-id>");
        String xml = builder.toString();
        if (includeSupplements) {
            StringBuilder cidBuilder = new StringBuilder();
            cidBuilder.append(xml);
            cidBuilder.append(" <CID>");
            cidBuilder.append(cid);
            cidBuilder.append("</CID> <include-supplements>1</include-supplements>");
            xml = cidBuilder.toString();
            if (keepParent) {
                xml = xml + " <keep-parent>1</keep-parent>";
            }
        }
        ndRequest.extraXml = xml;
        ndRequest.sendRequest(service, null);
    }
}
