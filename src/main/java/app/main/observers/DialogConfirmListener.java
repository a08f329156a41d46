package app.main.observers;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.oem.Main;

import android.app.Activity;
import app.di2.AppContainer;
import ui.transitions.FragmentFactory;

/**
 * Click listener chosen by variant; target must be a Main for 0 and an activity (the free-trial screen) otherwise,
 * or the cast throws ClassCastException.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    // 0 handles the sign-in dialog of Main, any other value the free trial dialog
    public final int variant;
    public final Object target;

    public DialogConfirmListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                Main activity = (Main) this.target;
                dialogInterface.dismiss();
                FragmentFactory.openScreen$default(AppContainer.getInstance().getPreferenceManager(), activity, false, false, null, 14, null);
                // Clears the reference so Main no longer holds the dismissed sign-in dialog.
                activity.setSignInDialog(null);
                return;
            default:
                Activity activity2 = (Activity) this.target;
                // Tracking is turned off on every click, even when the activity is already
                // finishing.
                AppContainer.getInstance().trackerProvider.setTrackingEnabled(false);
                // The dialog is dismissed only while the activity is not finishing.
                if (!activity2.isFinishing()) {
                    dialogInterface.dismiss();
                    return;
                }
                return;
        }
    }
}
