/*
 * Shows a titled list dialog of the reader's services and hands the picked one to a Kotlin
 * callback. The labels are built in list order, so the clicked index maps straight back to the
 * service. Cancel only closes the dialog and never calls the callback.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Dialogs about the reader's accounts (services). */
public final class ServiceDialogs {
    private ServiceDialogs() {
    }

    /** Lists the services by their display names; the one picked goes to onSelected. */
    public static void showServiceDialog(Activity activity, List<Service> services, Function1<Service, Unit> onSelected) {
        // One label per service, from its toString, at the same position as in the list, so which
        // in the click listener equals the list index.
        CharSequence[] names = new CharSequence[services.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = services.get(i).toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_service)
                .setItems(names, (dialog, which) -> {
                    // The dialog is dismissed before the callback runs, so whatever the callback
                    // starts does not run under an open dialog.
                    dialog.dismiss();
                    onSelected.invoke(services.get(which));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
