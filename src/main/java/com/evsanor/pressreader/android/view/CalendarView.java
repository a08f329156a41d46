package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.CalendarMonthClickListener;
import app.ui.CalendarTabClickListener;
import app.ui.CalendarViewTypeClickListener;
import app.ui.NoOpCalendarClickListener;

/**
 * Issue calendar: a header (previous, the date, next) over a table of the days of a month, the
 * months of a year or a range of years. Only days that have an issue can be picked; the header
 * date zooms out (days, months, years), a year or month cell zooms back in.
 */
public class CalendarView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    /** Years shown by the year table. */
    public static final int YEARS_PER_TABLE = 12;

    public final Dates dates = new Dates();
    public final ViewState viewState = new ViewState();
    public final Holder holder;
    public final LinearLayout headerView;
    public final TextView dateView;
    public View contentView;
    public PopupWindow popupWindow;
    public ViewType viewType = ViewType.DAY;
    public Listener listener;
    public final Set<String> issueDays = new HashSet<>();
    public String label = "";
    public boolean loading;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = cell("<");
        previous.setOnClickListener(v -> step(-1));
        dateView = cell("");
        dateView.setOnClickListener(v -> zoomOut());
        TextView next = cell(">");
        next.setOnClickListener(v -> step(1));
        headerView.addView(previous);
        headerView.addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        headerView.addView(next);
        holder = new Holder(new ViewFlipper(context));
        TableLayout table = new TableLayout(context);
        // the columns share the calendar's width, under the header's arrows and month
        table.setStretchAllColumns(true);
        holder.viewFlipper.addView(table);
        addView(headerView);
        createContentView();
        addView(contentView);
        refresh();
    }

    /** The table part; the popup of a compact calendar shows it too. */
    public void createContentView() {
        contentView = holder.viewFlipper;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The selected issue date, the dates that have issues, and a label for the header. */
    public void setData(Date selected, List<IssueDateInfo> issues, String label, boolean loading) {
        issueDays.clear();
        Date newest = null;
        if (issues != null) {
            for (IssueDateInfo info : issues) {
                if (info != null && info.date != null) {
                    issueDays.add(dayKey(info.date));
                    if (newest == null || info.date.after(newest)) {
                        newest = info.date;
                    }
                }
            }
        }
        if (selected != null) {
            dates.selectedDate = selected;
            dates.visibleDate = selected;
        } else if (newest != null) {
            // No date picked yet: the calendar opens on the month of the newest issue it was handed.
            dates.visibleDate = newest;
        }
        this.label = label == null ? "" : label;
        this.loading = loading;
    }

    public boolean hasIssue(Date date) {
        return issueDays.contains(dayKey(date));
    }

    /** Redraws the header and the table of the current view type. */
    public void refresh() {
        showView(currentTable(), viewType);
    }

    private TableLayout currentTable() {
        return (TableLayout) holder.viewFlipper.getCurrentView();
    }

    public void switchView(ViewType type, int direction) {
        showView(currentTable(), type);
    }

    public void selectViewType(ViewType type, int direction) {
        if (type == ViewType.DAY) {
            dates.visibleDate = dates.selectedDate;
        }
        switchView(type, direction);
    }

    /** Applies the picked year (row) or month (column) to the visible date, then shows the type. */
    public void updateTable(TableLayout table, ViewType type) {
        Calendar visible = calendar(dates.visibleDate);
        if (type == ViewType.MONTH) {
            visible.set(Calendar.YEAR, firstYear() + viewState.selectedRow);
        } else if (type == ViewType.DAY) {
            visible.set(Calendar.DAY_OF_MONTH, 1);
            visible.set(Calendar.MONTH, viewState.selectedColumn);
        }
        dates.visibleDate = visible.getTime();
        showView(table, type);
    }

    public void updateHeader() {
        String pattern = viewType == ViewType.DAY ? "MMMM yyyy" : viewType == ViewType.MONTH ? "yyyy" : null;
        String text;
        if (pattern != null) {
            text = new SimpleDateFormat(pattern, Locale.getDefault()).format(dates.visibleDate);
        } else {
            text = firstYear() + " - " + (firstYear() + YEARS_PER_TABLE - 1);
        }
        dateView.setText(label.isEmpty() ? text : label + " " + text);
    }

    /** Fills the table with the cells of the given type. */
    public void showView(TableLayout table, ViewType type) {
        viewType = type;
        updateHeader();
        table.removeAllViews();
        Calendar visible = calendar(dates.visibleDate);
        TableRow row = null;
        if (type == ViewType.DAY) {
            Calendar day = calendar(dates.visibleDate);
            day.set(Calendar.DAY_OF_MONTH, 1);
            int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < lead + count; i++) {
                if (i % 7 == 0) {
                    row = addRow(table);
                }
                if (i < lead) {
                    row.addView(cell(""));
                    continue;
                }
                final Date date = day.getTime();
                TextView cell = cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                boolean available = hasIssue(date);
                cell.setEnabled(available);
                cell.setTextColor(available ? Color.BLACK : Color.LTGRAY);
                if (dates.selectedDate != null && dayKey(date).equals(dayKey(dates.selectedDate))) {
                    cell.setBackgroundColor(Color.rgb(0x9E, 0xC9, 0xF0));
                }
                if (available) {
                    cell.setOnClickListener(v -> selectDate(date));
                } else {
                    cell.setOnClickListener(NoOpCalendarClickListener.instance);
                }
                row.addView(cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if (type == ViewType.MONTH) {
            String[] months = new java.text.DateFormatSymbols(Locale.getDefault()).getShortMonths();
            for (int m = 0; m < 12; m++) {
                if (m % 4 == 0) {
                    row = addRow(table);
                }
                TextView cell = cell(months[m]);
                cell.setOnClickListener(new CalendarMonthClickListener(this, m, table, ViewType.MONTH));
                row.addView(cell);
            }
        } else {
            for (int y = 0; y < YEARS_PER_TABLE; y++) {
                if (y % 4 == 0) {
                    row = addRow(table);
                }
                TextView cell = cell(String.valueOf(firstYear() + y));
                cell.setOnClickListener(new CalendarTabClickListener(this, y, table, ViewType.YEAR));
                row.addView(cell);
            }
        }
        viewState.selectedRow = visible.get(Calendar.YEAR) - firstYear();
        viewState.selectedColumn = visible.get(Calendar.MONTH);
    }

    public void selectDate(Date date) {
        dates.selectedDate = date;
        dates.visibleDate = date;
        refresh();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    /** Header date: days zoom out to months, months to years, years back to the selected month. */
    private void zoomOut() {
        new CalendarViewTypeClickListener(this, viewType.getNextViewType()).onClick(dateView);
    }

    private void step(int direction) {
        Calendar visible = calendar(dates.visibleDate);
        if (viewType == ViewType.DAY) {
            visible.set(Calendar.DAY_OF_MONTH, 1);
            visible.add(Calendar.MONTH, direction);
        } else {
            visible.add(Calendar.YEAR, viewType == ViewType.MONTH ? direction : direction * YEARS_PER_TABLE);
        }
        dates.visibleDate = visible.getTime();
        refresh();
    }

    private int firstYear() {
        int year = calendar(dates.visibleDate).get(Calendar.YEAR);
        return year - Math.floorMod(year, YEARS_PER_TABLE);
    }

    private TableRow addRow(TableLayout table) {
        TableRow row = new TableRow(getContext());
        table.addView(row);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // dark on the calendar's light ground, whatever the theme's text colour
        cell.setTextColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        return calendar;
    }

    private static String dayKey(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** Days, months and years; next zooms out, previous zooms in. */
    public enum ViewType {
        DAY, MONTH, YEAR;

        public ViewType getNextViewType() {
            return this == DAY ? MONTH : this == MONTH ? YEAR : DAY;
        }

        public ViewType getPreviousViewType() {
            return this == YEAR ? MONTH : DAY;
        }
    }

    /** The picked date and the date whose month or year is on show. */
    public static class Dates {
        public Date selectedDate = new Date();
        public Date visibleDate = new Date();
    }

    /** The year (row) and month (column) last picked in the tables. */
    public static class ViewState {
        public int selectedRow;
        public int selectedColumn;
    }

    public static class Holder {
        public final ViewFlipper viewFlipper;

        public Holder(ViewFlipper viewFlipper) {
            this.viewFlipper = viewFlipper;
        }
    }

    /** Told of the picked date; asked whether the issue dates still need a full load. */
    public interface Listener {
        void onDateSelected(Date date);

        default boolean shouldLoadDates() {
            return onLoadRequested();
        }

        default boolean onLoadRequested() {
            return !isDownloaded();
        }

        default boolean isDownloaded() {
            return true;
        }
    }

    /** A listener that knows whether the title's issue dates are at hand. */
    public interface CalendarListener extends Listener {
        @Override
        default boolean isDownloaded() {
            return isIssueAvailable();
        }

        default boolean isIssueAvailable() {
            return true;
        }
    }
}
