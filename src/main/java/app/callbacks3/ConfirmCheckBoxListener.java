/*
 * Handles the confirming button of a dialog by saving the check box state as the wifi-only data
 * preference, hiding the issue and running an optional follow-up. A catalog change event is posted
 * only when the saved value differs from the previous one.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.callbacks.RadioDataValidator;
import app.di2.AppContainer;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import bus.EventBus;
import config.AppContext;

public final class ConfirmCheckBoxListener implements DialogInterface.OnClickListener {

    public final CheckBox checkBox;

    public final Issue host;

    public final Runnable onDone;

    public ConfirmCheckBoxListener(CheckBox checkBox, Issue issue, Runnable runnable) {
        this.checkBox = checkBox;
        this.host = issue;
        this.onDone = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean changed;
        // Compared before the write below, because after the write the two values would always
        // agree.
        if (checkBox.isChecked() != AppContainer.getInstance().getServerConfig().isWifiOnly()) {
            changed = true;
        } else {
            changed = false;
        }
        AppContext serverConfig = AppContainer.getInstance().getServerConfig();
        boolean isChecked = checkBox.isChecked();
        RadioDataValidator.putBoolean(serverConfig.preferences, "data_access_wifi", isChecked);
        // The issue is marked hidden whether or not the setting changed.
        host.isHidden = true;
        if (changed) {
            EventBus.instance.post(new MyLibraryCatalog.CatalogChangedEvent());
        }
        // The follow-up is skipped when null, and any failure in it is logged and reported instead
        // of reaching the dialog.
        if (onDone != null) {
            try {
                onDone.run();
            } catch (Throwable error) {
                timber.log.Timber.e(error);
                AppContainer.getInstance().exceptionReporter.recordException(error);
            }
        }
    }

}
