package popup;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

import device.DeviceUtils;

/** The reader's drop-down menu of actions and settings, shown at an anchor view. */
public class ActionDialog extends ListPopupWindow {

    public ActionDialog(Context context) {
        super(context);
        setModal(true);
        setWidth((int) (280 * DeviceUtils.density));
    }

    public static ActionDialog create(Context context) {
        return new ActionDialog(context);
    }
}
