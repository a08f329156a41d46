/*
 * BannerDialog.show registers this listener before it shows the dialog. On dismissal, it writes
 * true into the server config's preferences under each string in the owner's items list.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.callbacks.RadioDataValidator;

import app.di2.AppContainer;

import config.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Stores a flag for every collected item when the dialog is dismissed.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public DismissHandler(BannerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BannerDialog dialog = this.owner;
        Objects.requireNonNull(dialog);
        AppContext config = AppContainer.getInstance().getServerConfig();
        ArrayList items = dialog.items;
        Objects.requireNonNull(config);
        // The items are read at dismissal time, so they are whatever the latest show call
        // collected.
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                String item = (String) iterator.next();
                RadioDataValidator.putBoolean(config.preferences, item, true);
            }
        }

    }

    public final BannerDialog owner;
}
