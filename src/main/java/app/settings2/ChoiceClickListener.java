/*
 * Handles a choice in the settings theme dialog. The clicked index becomes the stored theme index,
 * the reading-section theme row shows the new theme name, and the dialog closes. The activity is
 * then recreated so the new theme applies.
 */
package app.settings2;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.settings3.MainSettingsBinding;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final FragmentActivity activity;

    public ChoiceClickListener(SettingsFragment settingsFragment, FragmentActivity activity) {
        this.fragment = settingsFragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.fragment;
        Activity activity = this.activity;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        // i is the dialog's item position, stored unchanged, so the dialog's item order has to
        // match the repository's theme indexes.
        settingsFragment.getViewModel().interactor.setThemeIndex(i);
        settingsFragment.getBinding().sectionReading.itemTheme.setDescription(settingsFragment.getViewModel().interactor.getThemeName());
        dialogInterface.dismiss();
        activity.recreate();
    }
}
