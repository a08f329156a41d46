package app.ui;

import android.content.Context;
import android.widget.PopupWindow;

/** Base of the app's popup windows (the article menu). */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }
}
