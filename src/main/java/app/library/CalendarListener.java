/*
 * Connects the calendar to an IssueDateViewModel. Picking a date points the order and the
 * publication at it, reloads the library item, then publishes the date on selectedDate. A throttle
 * keyed by service and cid decides whether the calendar reloads its dates.
 */
package app.library;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;

import kotlin.Pair;

public final class CalendarListener implements CalendarView.Listener {

    public final IssueDateViewModel owner;
    public final Pair<Service, String> serviceCidPair;

    public CalendarListener(IssueDateViewModel owner, Pair<Service, String> pair2) {
        this.owner = owner;
        this.serviceCidPair = pair2;
    }

    @Override
    public final void onDateSelected(Date date) {
        // Must be set before loadMyLibraryItem, which looks the issue up by this date.
        owner.getResult().issueDate = new IssueDateInfo(date);
        owner.getNewspaper().issueDate = date;
        owner.loadMyLibraryItem();
        owner.selectedDate.onNext(owner.getResult().issueDate);
    }

    @Override
    public final boolean shouldLoadDates() {
        return this.owner.throttle.needsFullLoad(this.serviceCidPair);
    }
}
