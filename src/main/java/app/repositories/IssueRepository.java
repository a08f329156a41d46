/*
 * Builds an nd get-issues request for one title and turns its XML answer into a GetIssuesResponse.
 * loadIssue wraps the blocking load in a Single that runs it when subscribed, on the subscriber's
 * scheduler, and passes thrown errors to the subscriber. load sends the request and throws on a
 * non-zero error code. It then sorts the answer's child elements into store products, issue
 * entries and a tag-to-text table, and reads title, count and purchased from them.
 */
package app.repositories;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.content.NdRequest;
import app.xml.XmlNode;
import io.reactivex.Single;

/**
 * Asks the server about ordering one issue (nd get-issues): whether the user may have it and on
 * which terms (the answer's values: result, price, ...), and which store products sell it.
 */
public class IssueRepository {

    public Single<GetIssuesResponse> loadIssue(String cid, Date issueDate, boolean free, Service service) {
        return Single.fromCallable(() -> load(cid, issueDate, free, service));
    }

    public GetIssuesResponse load(String cid, Date issueDate, boolean free, Service service) throws Exception {
        // Formats in the device's default time zone as year-month-day with dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        NdRequest request = new NdRequest("get-issues", true);
        // The issue-date and free elements are left out when the date is null or free is false, so
        // a plain request carries only the cid.
        request.extraXml = "<cid>" + cid + "</cid>" + (issueDate != null ? "<issue-date>" + format.format(issueDate) + "</issue-date>" : "")
                + (free ? "<free>1</free>" : "");
        request.sendRequest(service, null);
        if (request.errorCode != 0) {
            throw new ResponseException(request.errorCode, request.errorMessage);
        }
        GetIssuesResponse response = new GetIssuesResponse();
        response.service = service;
        response.cid = cid;
        response.issueDate = issueDate;
        response.isFree = free;
        response.freeAccess = free;
        // With no response node, only the values copied from the arguments are set.
        XmlNode node = request.responseNode;
        if (node != null) {
            for (XmlNode child : node.children) {
                if (child.tag.equals("iap-product")) {
                    // Each flag is true only when its attribute is exactly "1"; any other or
                    // missing value gives false.
                    IapProduct product = new IapProduct(child.attr("product-name"), child.attr("sku"),
                            "1".equals(child.attr("is-subscription")), "1".equals(child.attr("non-consumable")),
                            "1".equals(child.attr("is-renewable")), child.attr("back-issues"), child.attr("internal-bundle-id"));
                    response.iapProducts.add(product);
                } else if (child.tag.equals("issue")) {
                    response.issues.add(child.text);
                } else {
                    response.data.put(child.tag, child.text);
                }
            }
            // The title is null and purchased is false when the answer has no such elements;
            // totalCount is the number of issue elements.
            response.title = response.data.get("title");
            response.totalCount = response.issues.size();
            response.purchased = "1".equals(response.data.get("purchased"));
        }
        return response;
    }
}
