package app.main.observers;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.oem.Main;

/**
 * Shared click listener whose action depends on variant; target must be a Main for 0 and a kotlin.jvm.functions.Function2
 * otherwise, or the cast fails.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    // 0 closes the activity, any other value forwards the click to a wrapped callback
    public final int variant;
    public final Object target;

    public ExitDialogListener(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                // Dismisses the dialog before finishing so it is not left showing on a finishing
                // activity.
                Main activity = (Main) this.target;
                dialogInterface.dismiss();
                activity.finish();
                return;
            default:
                // The dialog and the clicked button index are passed on unchanged.
                kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.target;
                callback.invoke(dialogInterface, Integer.valueOf(i));
                return;
        }
    }
}
