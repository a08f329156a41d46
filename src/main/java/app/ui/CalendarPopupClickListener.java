/*
 * On click, builds a drop-down popup around the calendar view's content and shows it. On tablets
 * it is anchored to the date view; on phones it is centered in the activity's decor view. The
 * width starts from a fixed minimum, grows to fit the anchor and is capped on tablets. The content
 * view is reused after being detached from any old parent, and the popup is stored on the calendar
 * view before a ShowPopupTask is posted. Nothing happens when showPopup is false.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evsanor.pressreader.android.view.CalendarView;

import ui.transitions.FragmentFactory;
import app.tasks.ShowPopupTask;
import device.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final  class CalendarPopupClickListener implements View.OnClickListener {
    public final boolean showPopup;
    public final CalendarView calendarView;

    public CalendarPopupClickListener(boolean showPopup, CalendarView calendarView) {
        this.showPopup = showPopup;
        this.calendarView = calendarView;
    }

    @Override
    public final void onClick(View view) {
        boolean showPopup = this.showPopup;
        CalendarView calendarView = this.calendarView;
        int defaultValue = CalendarView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(calendarView, "this$0");
        if (showPopup) {
            DropDownPopupWindow popup = new DropDownPopupWindow(calendarView.getContext());
            Rect padding = new Rect();
            popup.getBackground().getPadding(padding);
            // The minimum is eight 44 dp cells, e.g. (int)(44 × 2.0) × 8 = 704 px at density 2.0,
            // raised to the anchor width plus the background's horizontal padding when that is
            // larger. The tablet cap of half the window width is applied last, so it wins: a 1200
            // px window limits 704 to 600.
            int min = (int) (((float) 44) * DeviceUtils.density) * 8;
            View anchor = calendarView.dateView;
            int anchorWidth = anchor != null ? anchor.getWidth() : 0;
            int paddedWidth = padding.left + padding.right + anchorWidth;
            if (min < paddedWidth) {
                min = paddedWidth;
            }
            int maxWidth = (int) (((double) DeviceUtils.getWindowSize(calendarView.getContext()).x) * 0.5d);
            if (DeviceUtils.isTablet() && min > maxWidth) {
                min = maxWidth;
            }
            popup.setWidth(min);
            // The padding was already read from the original background above, before this
            // transparent one replaces it.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            // -2 is WRAP_CONTENT, so the height follows the content.
            popup.setHeight(-2);
            if (calendarView.contentView == null) {
                calendarView.createContentView();
            } else {
                // A view can have only one parent, so the reused content view is detached from its
                // old container before the popup takes it.
                View content = calendarView.contentView;
                if (content != null && content.getParent() != null) {
                    View content2 = calendarView.contentView;
                    ViewParent parent = content2 != null ? content2.getParent() : null;
                    if (!(parent instanceof ViewGroup)) {
                        parent = null;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent;
                    if (viewGroup != null) {
                        viewGroup.removeView(calendarView.contentView);
                    }
                }
            }
            popup.setContentView(calendarView.contentView);
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setFocusable(true);

            // measure(0, 0) uses UNSPECIFIED specs, giving the natural height the tablet placement
            // needs before showing.
            if (calendarView.contentView != null) calendarView.contentView.measure(0, 0);

            Activity activity = FragmentFactory.instance.findActivity(calendarView.getContext());
            if (activity != null) {
                if (DeviceUtils.isTablet()) {
                    Rect rect = new Rect();
                    // The date view's visible rect is clipped to the decor view; its bottom is
                    // where an upward-opening popup would end.
                    RectUtils.computeVisibleRect(calendarView.dateView, rect, new Rect(0, 0, activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight()));
                    int yPos = rect.bottom;
                    View content = calendarView.contentView;
                    int result = yPos - (content != null ? content.getMeasuredHeight() : 0);
                    // Not enough room above the anchor: open below it
                    if (result < 0) {
                        View anchor2 = calendarView.dateView;
                        // showAsDropDown starts below the anchor; moving up by the anchor height
                        // plus top padding puts the content level with the anchor's top, and
                        // -padding.left aligns it with the anchor's left edge.
                        popup.showAsDropDown(anchor2, -padding.left, -((anchor2 != null ? anchor2.getMeasuredHeight() : 0)
                                + padding.top));
                    } else {
                        // Moving up by the content height makes the popup end at the anchor's
                        // bottom, e.g. 500 px of content under an anchor ending at 800 starts at
                        // 300.
                        int x = -padding.left;
                        View content2 = calendarView.contentView;
                        int y = -(content2 != null ? content2.getMeasuredHeight() : 0);
                        popup.showAsDropDown(calendarView.dateView, x, y);
                    }
                } else {
                    // On phones the popup is centred in the decor view.
                    popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
            // This runs even when no activity was found, in which case the popup was not shown.
            calendarView.popupWindow = popup;
            calendarView.post(new ShowPopupTask(calendarView, 3));
        }
    }
}
