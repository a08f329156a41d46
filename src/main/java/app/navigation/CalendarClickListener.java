/*
 * Dispatches a click by kind: kind 0 opens the More screen through the NavBarController and
 * RouterFragment held in first and second, and any other kind switches a CalendarView to the
 * captured view type. Both branches cast the captured objects without checking, so kind must match
 * the objects passed in.
 */
package app.navigation;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.CalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CalendarClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NavBarController navBarController = (NavBarController) this.first;
                RouterFragment routerFragment = (RouterFragment) this.second;
                Intrinsics.checkNotNullParameter(navBarController, "this$0");
                navBarController.navigation.openMore(routerFragment);
                return;
            default:
                CalendarView calendarView = (CalendarView) this.first;
                CalendarView.ViewType viewType = (CalendarView.ViewType) this.second;
                // Both captured values are checked for null before the view type changes, so a
                // null argument fails here and not inside the calendar.
                Intrinsics.checkNotNullParameter(calendarView, "this$0");
                Intrinsics.checkNotNullParameter(viewType, "$viewType");
                calendarView.selectViewType(viewType, -1);
                return;
        }
    }
}
