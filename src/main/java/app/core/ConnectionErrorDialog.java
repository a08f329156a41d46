/*
 * Gates an action on connectivity: when online the stored action runs at once, otherwise an error
 * dialog offers retry, which checks again, or cancel, which runs the give-up action. show() stores
 * both actions in the inherited listener slots that retry() and the cancel button read, so it has
 * to run before retry() for either action to fire.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.di2.AppContainer;
import app.openflow.CompositeCallback;
import com.evsanor.kioskoymas.android.hc.R;

public final class ConnectionErrorDialog extends BaseDialogController {
    public ConnectionErrorDialog(Context context) {
        super(context);
    }

    /** The action that needs the connection, and what runs when the user gives up instead (show() wires them). */
    public Runnable onSuccess;
    public Runnable onCancel;

    /**
     * Runs onSuccess at once when online; offline, shows the connection error dialog, whose retry
     * runs onSuccess once connected and whose cancel runs onCancel.
     */
    public final void show() {
        // The success action goes in cancelListener and the give-up action in retryListener;
        // retry() and CancelClickListener call them through these slots.
        if (onSuccess != null) {
            cancelListener = onSuccess::run;
        }
        if (onCancel != null) {
            retryListener = onCancel::run;
        }
        retry();
    }

    public final void retry() {
        if (!NetworkUtils.isConnected()) {
            showErrorDialog();
            return;
        }
        CancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public final void showErrorDialog() {
        // With hideConnectionError set, nothing is shown and neither action runs.
        if (!AppContainer.getInstance().getAppConfiguration().upselling.hideConnectionError) {
            // One flag is shared by the three listeners below; the retry and cancel buttons act
            // only while it is still false.
            MutableRef mutableRef = new MutableRef(Boolean.FALSE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            String message = this.message;
            if (message == null) {
                message = this.context.getString(R.string.error_connection);
            }
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setOnCancelListener(new FlagCancelListener(mutableRef, this));
            builder.setPositiveButton(this.context.getString(R.string.btn_retry), new DialogClickListener(mutableRef, this, 0));
            builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new CancelClickListener(mutableRef, this));
            builder.show();
            DialogHost dialogHost = this.dialogHost;
            // dialogHost has to be a CompositeCallback here, or the cast throws
            // ClassCastException.
            if (dialogHost != null) {
                ((CompositeCallback) dialogHost).showPendingDialog();
            }
        }
    }
}
