/*
 * Handles two kinds of stream values, chosen by kind. With 0, a successful issue list becomes
 * calendar entries, and the calendar is redrawn at the order's issue date. With any other kind, a
 * catalog items event makes the publication model search issues for the stored cid. The target and
 * extra fields are cast differently for each kind, so the constructor arguments must match the
 * kind.
 */
package app.library;

import catalog.Publication;

import kotlin.collections.CollectionsKt;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import app.core.Resource;

import io.reactivex.functions.Consumer;

import app.home2.PublicationViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import events.CatalogItemsEvent;

/** Consumer for calendar data and catalog updates; {@code kind} selects the handling. */
public final class CalendarConsumer implements Consumer {
    /**
     * With kind 0 this is a CalendarView; otherwise it is a PublicationViewModel.
     */
    public final Object target;
    /**
     * With kind 0 this is the IssueDateViewModel that supplies the date; otherwise it is the cid
     * string.
     */
    public final Object extra;
    public final int kind;

    public CalendarConsumer(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                CalendarView calendarView = (CalendarView) target;
                IssueDateViewModel issueDateViewModel = (IssueDateViewModel) extra;
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(calendarView, "$view");
                Intrinsics.checkNotNullParameter(issueDateViewModel, "this$0");
                // Any resource that isn't a Success leaves the calendar untouched.
                if (resource instanceof Resource.Success) {
                    Iterable issues = (Iterable) ((Resource.Success) resource).data;
                    // Presizes the list to the collection's size, or to 10 when the data is only
                    // an Iterable.
                    ArrayList arrayList = new ArrayList<IssueDateInfo>(CollectionsKt.collectionSizeOrDefault(issues, 10));

                    for (Object obj : issues) {
                        IssueDateInfo issueDateInfo = new IssueDateInfo((Publication) obj);
                        arrayList.add(issueDateInfo);
                    }

                    // Needs the view model's order to be set, because getResult throws until it
                    // is.
                    calendarView.setData(issueDateViewModel.getResult().issueDate.date, arrayList, "", false);
                    calendarView.refresh();
                }
                break;
            default:
                PublicationViewModel publicationViewModel = (PublicationViewModel) target;
                String cid = (String) extra;

                CatalogItemsEvent event = (CatalogItemsEvent) t;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                Intrinsics.checkNotNullParameter(cid, "$cid");
                // The event only triggers the search; none of its fields are read.
                publicationViewModel.searchIssues(cid);
                break;
        }
    }
}
