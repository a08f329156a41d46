package app.tasks;

import com.evsanor.pressreader.android.view.CalendarView;

/** Kind 3 runs once the calendar popup is on screen: the calendar draws its table for the shown date. */
public final class ShowPopupTask implements Runnable {
    public final Object target;
    public final int kind;

    public ShowPopupTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CalendarView) target).refresh();
    }
}
