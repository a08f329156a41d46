/*
 * On click, switches the calendar to the view type given at construction, passing 1 as the second
 * argument of switchView.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarViewTypeClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final CalendarView.ViewType viewType;

    public CalendarViewTypeClickListener(CalendarView calendarView, CalendarView.ViewType viewType) {
        this.calendarView = calendarView;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View view) {
        calendarView.switchView(viewType, 1);
    }
}
