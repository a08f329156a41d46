package listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.core.TaskExecutor;
import app.di2.AppContainer;
import app.download.CacheRefresher;
import app.settings2.SettingsFragment;
import app.settings2.SettingsViewModel;
import files.FileUtils;

/**
 * Kind 2 is the Delete button of the data management dialog: the checked row says what goes.
 * 0 the cache; 1 the cache and the downloaded issues; 2 also the stored settings.
 */
public final class DataManagementClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DataManagementClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsViewModel viewModel = ((SettingsFragment) target).getViewModel();
        int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        // Nothing checked: nothing is deleted (the button still closes the dialog).
        if (checked < 0) {
            return;
        }
        viewModel.clearCache();
        if (checked >= 1) {
            java.io.File storage = viewModel.interactor.getCurrentStorage();
            FileUtils.deleteRecursive(storage != null ? storage : FileUtils.getDefaultStorageDir(true));
            // The downloaded issues leave the library as the app removes them elsewhere: each issue
            // is removed from the account service with its files, then the library shows itself empty.
            TaskExecutor.commonExecutor.execute(new CacheRefresher(AppContainer.getInstance().getAccountService()));
        }
        if (checked == 2) {
            viewModel.interactor.prefs.edit().clear().apply();
        }
        dialog.dismiss();
    }
}
