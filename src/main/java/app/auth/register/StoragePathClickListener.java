package app.auth.register;

import android.content.DialogInterface;

import adapters.StorageAdapter;
import app.core.MutableRef;
import app.settings2.SettingsFragment;
import menu.FeedSection;
import model.StorageChoice;

/**
 * Kind 0 is the sign-in button of the authorization retry dialog: it marks the shared retry flag.
 * Kind 1 picks the download storage in the settings: a place that can't be used is ignored, the
 * default place clears the stored folder.
 */
public final class StoragePathClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object second;
    public final int kind;

    public StoragePathClickListener(Object target, Object second, int kind) {
        this.target = target;
        this.second = second;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            ((MutableRef<Boolean>) second).value = Boolean.TRUE;
            dialog.dismiss();
            return;
        }
        FeedSection item = ((StorageAdapter) target).getItem(which);
        if (!item.isEnabled()) {
            return;
        }
        SettingsFragment fragment = (SettingsFragment) second;
        StorageChoice choice = (StorageChoice) item.payload;
        fragment.getViewModel().interactor.setCustomStoragePath(choice.isDefault() ? null : choice.getFile());
        fragment.updateStoragePathDescription();
        dialog.dismiss();
    }
}
