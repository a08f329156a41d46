/*
 * Fetches issue dates for several CIDs in one "get-multiple-issue-dates" request and returns them
 * sorted with IssueDateComparator. call builds the request body and registers SAX listeners on
 * each "date" element, which fill a list through a shared MutableRef. It then sends the request on
 * the calling thread and sorts the list once sendRequest returns.
 */
package app.catalog;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.content.NdRequest;
import app.content.IssueDateComparator;
import app.core.MutableRef;
import app.issue.ElementStartListener;
import app.download.ValueBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class IssueDatesByCidsLoader implements Callable {
    public final List cids;
    public final kotlin.jvm.internal.Ref.ObjectRef endDate;
    public final boolean withPageSize;
    public final LatestIssuesRepository owner;
    public final int skip;
    public final kotlin.Pair key;

    public IssueDatesByCidsLoader(List cids, kotlin.jvm.internal.Ref.ObjectRef ref, boolean bl, LatestIssuesRepository latestIssuesRepository, int skip, kotlin.Pair pair) {
        this.cids = cids;
        this.endDate = ref;
        this.withPageSize = bl;
        this.owner = latestIssuesRepository;
        this.skip = skip;
        this.key = pair;
    }

    @Override
    public final Object call() throws Exception {
        Date date = (Date) endDate.element;
        int pageSize;
        // Without paging the page size is 0, and then neither end-date nor page-size is sent.
        if (!withPageSize) {
            pageSize = 0;
        } else {
            pageSize = owner.pageSize;
        }
        Service service = (Service) key.getFirst();
        String xml = new StringBuilder("<CIDs>").append(TextUtils.join(",", cids)).append("</CIDs>").toString();
        // The end date is added only together with a page size. For example, CIDs a and b, page
        // size 10, no date and skip 0 give
        // "<CIDs>a,b</CIDs><page-size>10</page-size><skip>0</skip>".
        if (pageSize > 0) {
            if (date != null) {
                xml = new StringBuilder(xml).append("<end-date>")
                        .append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)).append("</end-date>")
                        .toString();
            }
            xml = xml + "<page-size>" + pageSize + "</page-size>";
        }
        // skip is always sent, even when no page size is.
        String requestXml = xml + "<skip>" + skip + "</skip>";
        ArrayList list = new ArrayList<>();
        MutableRef ref = new MutableRef<>();
        NdRequest request = new NdRequest("get-multiple-issue-dates", false);
        request.extraXml = requestXml;
        Element child = request.responseElement.getChild("date");
        child.setStartElementListener(new ElementStartListener(ref, list, 1));
        child.setEndTextElementListener(new ValueBinder(ref, 3));
        // The list is sorted right after this call, so the listeners must have filled it by the
        // time sendRequest returns.
        request.sendRequest(service, null);
        Collections.sort(list, IssueDateComparator.INSTANCE);
        return list;
    }
}
