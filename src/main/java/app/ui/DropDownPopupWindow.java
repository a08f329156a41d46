package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/** A popup that drops down from an anchor (the calendar), on a plain white background. */
public class DropDownPopupWindow extends PopupWindow {
    public DropDownPopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
