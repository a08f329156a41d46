package app.settings2;

import app.util.v_2;

import android.content.DialogInterface;

import java.io.File;

import ss.l0_2;

/**
 * Deletes the file bound at construction when the dialog button is pressed.
 */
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
        // Refreshed right after the synchronous delete, before the coroutine for the same file is
        // launched.
        settingsFragment.updateStorageDescription();
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        ss.f_2.a(v_2.j(viewModel), l0_2.c, null, new DeleteFileCoroutine(viewModel, file, null), 2);
        dialogInterface.dismiss();
    }
}
