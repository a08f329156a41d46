/*
 * Handles a dialog button press in one of two ways, chosen by mode. With a non-zero mode the
 * target is an Activity, and the press opens the system settings page for that app. With mode 0
 * the target is an AuthorizationPresenter, and the press cancels the dialog and disposes the
 * presenter.
 */
package app.auth.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.mode;
        if (i2 != 0) {
            // open the app's system settings page
            Activity activity = (Activity) this.target;
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // The activity receives the result in onActivityResult under request code 22001.
            activity.startActivityForResult(intent, 22001);
        } else if (i2 == 0) {
            AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) this.target;
            Objects.requireNonNull(authorizationPresenter);
            dialog.cancel();
            authorizationPresenter.dispose();
        }
    }
}
