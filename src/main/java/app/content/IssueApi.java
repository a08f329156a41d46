/*
 * Static helpers for issue-related server calls. They cover deleting messages, issue info and page
 * metadata requests, and copying issue attributes parsed from XML into an IssueDateInfo.
 */
package app.content;

import timber.log.Timber;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.core.MutableRef;
import io.reactivex.Single;

public final class IssueApi {
    /**
     * Returns a fresh SimpleDateFormat on each call, because instances of that class must not be
     * shared across threads.
     */
    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static void deleteMessages(Service service, List<Long> messageIds) throws Exception {
        // A null or empty list sends no request.
        if (messageIds == null || messageIds.size() == 0) {
            return;
        }
        // Ids 1 and 2 become <message id='1'/><message id='2'/>. A null element throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder();
        for (Long messageId : messageIds) {
            sb.append("<message id='");
            sb.append(messageId.longValue());
            sb.append("'/>");
        }
        NdRequest xmlRequest = new NdRequest("delete-messages", false);
        xmlRequest.extraXml = sb.toString();
        xmlRequest.sendRequest(service, null);
    }

    public static Single<JsonElement> getIssueInfo(Service service, String issueId) {
        ApiRequest request = new ApiRequest(service, "IssueInfo/GetIssueInfo/");
        request.addParameter("issue", issueId);
        return request.get();
    }

    public static Single<JsonElement> getPagesMetadata(Service service, String issueId, int... pageNumbers) {
        // Joins the page numbers with commas and no spaces, so pages 1, 2 and 5 become 1,2,5.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int pageNumber : pageNumbers) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(pageNumber);
        }
        ApiRequest request = new ApiRequest(service, "pagesmetadata");
        request.addParameter("issue", issueId);
        request.addParameter("pagenumbers", sb.toString());
        return request.get();
    }

    public static void parseIssueAttributes(MutableRef<IssueDateInfo> mutableRef, Attributes attributes) {
        // expunge-id takes priority, and expunge-version is read only when it is absent. Without
        // either attribute, the existing value stays.
        if (attributes.getIndex("expunge-id") != -1) {
            mutableRef.value.expungeVersion = attributes.getValue("expunge-id");
        } else if (attributes.getIndex("expunge-version") != -1) {
            mutableRef.value.expungeVersion = attributes.getValue("expunge-version");
        }
        // A non-numeric issue-version is logged and leaves the old issueVersion in place instead
        // of failing the parse.
        try {
            String value = attributes.getValue("issue-version");
            if (value != null) {
                mutableRef.value.issueVersion = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        // contentId is only overwritten when a cid attribute is present. mutableRef.value must
        // already be set.
        if (attributes.getIndex("cid") == -1) {
            return;
        }
        mutableRef.value.contentId = attributes.getValue("cid");
    }
}
