/*
 * Shared click listener for calendar views with no observable effect.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.CalendarView;

public final  class NoOpCalendarClickListener implements View.OnClickListener {
    public static final NoOpCalendarClickListener instance = new NoOpCalendarClickListener();

    @Override
    public final void onClick(View view) {
        int defaultValue = CalendarView.DEFAULT_VALUE;
    }
}
