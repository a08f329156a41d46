package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.functions.Function0;

/** Plain alert dialogs the screens show. */
public final class AlertDialogs {

    private AlertDialogs() {
    }

    /**
     * Asks whether to load the purchase options again: OK runs onConfirm, Cancel (or closing the
     * dialog) runs onCancel.
     */
    public static AlertDialog showConfirmation(Activity activity, Function0<?> onConfirm, Function0<?> onCancel) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_reload_purchase_options)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> onCancel.invoke())
                .show();
    }
}
