/*
 * Confirms deletion of a storage file from the settings screen. The file is deleted through the
 * view model on the calling thread, the storage path description is refreshed, DeleteFileCoroutine
 * is launched on IO for the same file, and the dialog closes.
 */
package app.settings2;


import android.content.DialogInterface;

import java.io.File;


public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final File file;

    public DeleteFileClickListener(SettingsFragment settingsFragment, File file) {
        this.fragment = settingsFragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        File file = this.file;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        settingsFragment.getViewModel().deleteFile(file);
        // Runs before the coroutine starts, so the description reflects only the synchronous
        // delete above.
        settingsFragment.updateStoragePathDescription();
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteFileCoroutine(viewModel, file, null));
        dialogInterface.dismiss();
    }
}
