package dialogs;

import android.app.AlertDialog;
import android.content.Context;

/** Shows one error dialog at a time; a failed retry (CatalogConsumer's error kind) dismisses it. */
public final class ErrorDialogController {
    public final Context context;
    public AlertDialog dialog;

    public ErrorDialogController(Context context) {
        this.context = context;
    }

    public void show(CharSequence message) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
