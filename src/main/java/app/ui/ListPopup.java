package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A drop-down list (menus of toolbars and cards) shown at an anchor view. Callers set the anchor
 * (as anchor or anchorView), the gravity, width and offset, then the adapter, and show it.
 */
public class ListPopup {
    public final ListPopupWindow window;
    public View anchor;
    public View anchorView;
    public int gravity = Gravity.NO_GRAVITY;
    public int offset;

    public ListPopup(Context context) {
        window = new ListPopupWindow(context);
        window.setModal(true);
    }

    public static ListPopup create(Context context) {
        return new ListPopup(context);
    }

    public static ListPopup from(Context context) {
        return new ListPopup(context);
    }

    public void setAdapter(ListAdapter adapter) {
        window.setAdapter(adapter);
    }

    public void setWidth(int width) {
        window.setWidth(width);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void show() {
        window.setAnchorView(anchor != null ? anchor : anchorView);
        window.setDropDownGravity(gravity);
        window.setHorizontalOffset(offset);
        window.show();
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
