/*
 * Fetches the issue dates of one CID with a "get-issue-dates" request and sorts them with
 * IssueDateDescComparator; when an end date is set, only issues dated on or before it are kept.
 * The request body is built from the CID, an optional end date, a fixed simple format and an
 * optional limit. SAX listeners on each "date" element fill the list while sendRequest runs.
 */
package app.catalog;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import app.content.IssueDateDescComparator;
import app.content.IssueDateListener;
import app.content.NdRequest;
import app.core.MutableRef;
import app.download.ElementBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class IssueDatesLoader
implements Callable {
    public final List cids;
    public final kotlin.Pair key;
    public final boolean withPageSize;
    public final LatestIssuesRepository owner;
    public final kotlin.jvm.internal.Ref.ObjectRef endDate;

    public IssueDatesLoader(List cids, kotlin.Pair pair, boolean bl, LatestIssuesRepository latestIssuesRepository, kotlin.jvm.internal.Ref.ObjectRef ref) {
        this.cids = cids;
        this.key = pair;
        this.withPageSize = bl;
        this.owner = latestIssuesRepository;
        this.endDate = ref;
    }

    @Override
    public final Object call() throws Exception {
        // Only one CID is sent, the first one of the list.
        String cid = (String) kotlin.collections.CollectionsKt.first(cids);
        Service service = (Service) key.getFirst();
        int pageSize;
        if (!withPageSize) {
            pageSize = 0;
        } else {
            pageSize = owner.pageSize;
        }
        Date date = (Date) endDate.element;
        String cidXml = "<CID>" + cid + "</CID>";
        // The end date is formatted as yyyy-MM-dd in the US locale, so the digits do not depend on
        // the device locale; unlike the multi-CID loader, it is sent even without a page size.
        String xml = (date != null
                ? new StringBuilder(cidXml).append("<end-date>")
                .append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)).append("</end-date>").toString() : cidXml)
                + "<format>simple</format>";
        // For example, CID c, no date and page size 20 give
        // "<CID>c</CID><format>simple</format><limit>20</limit>"; a page size of 0 leaves the
        // limit out.
        String requestXml = pageSize > 0 ? xml + "<limit>" + pageSize + "</limit>" : xml;
        ArrayList list = new ArrayList<>();
        MutableRef ref = new MutableRef<>();
        NdRequest request = new NdRequest("get-issue-dates", false);
        request.extraXml = requestXml;
        Element child = request.responseElement.getChild("date");
        child.setStartElementListener(new IssueDateListener(ref, list));
        child.setEndTextElementListener(new ElementBinder(ref, 1));
        request.sendRequest(service, null);
        Collections.sort(list, IssueDateDescComparator.INSTANCE);
        // Drop issues newer than the requested end date
        if (date != null) {
            ArrayList filtered = new ArrayList<>();
            for (IssueDateInfo info : (ArrayList<IssueDateInfo>) list) {
                if (!info.date.after(date)) {
                    filtered.add(info);
                }
            }
            list = filtered;
        }
        return list;
    }
}
