/*
 * On click, stores this listener's position as the selected row in the calendar's view state, then
 * rebuilds the given table for the view type returned by getPreviousViewType. The row is set
 * first, so the rebuilt table shows it.
 */
package app.ui;

import android.view.View;
import android.widget.TableLayout;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarTabClickListener implements View.OnClickListener {
    public final TableLayout table;
    public final CalendarView calendarView;
    public final int position;
    public final CalendarView.ViewType viewType;

    public CalendarTabClickListener(CalendarView calendarView, int position, TableLayout table, CalendarView.ViewType viewType) {
        this.calendarView = calendarView;
        this.position = position;
        this.table = table;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View view) {
        calendarView.viewState.selectedRow = position;
        calendarView.updateTable(table, viewType.getPreviousViewType());
    }
}
