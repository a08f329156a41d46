/*
 * Handles a choice in the settings screen's auto-cleanup dialog. It turns the chosen row into a
 * number of days, saves that number through the view model's interactor, updates the settings
 * row's description and dismisses the dialog.
 */
package callbacks;

import android.content.DialogInterface;

import app.settings3.MainSettingsBinding;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

import app.settings2.SettingsFragment;

public final class CleanupDaysClickListener implements DialogInterface.OnClickListener {
    public final Object owner;

    public CleanupDaysClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment settingsFragment = (SettingsFragment) this.owner;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        // Row 0 means never and maps to -1. Other rows are offset by one into cleanupOptions, so
        // row 2 reads cleanupOptions at index 1.
        int intValue = which == 0 ? -1 : ((Number) settingsFragment.getViewModel().cleanupOptions.get(which - 1)).intValue();
        settingsFragment.getViewModel().interactor.setAutoCleanup(intValue);
        // Any value below 1, including the -1 from row 0, shows the never text. A value such as 7
        // is formatted into the keep-back-issues text.
        String description = intValue < 1 ? settingsFragment.getString(R.string.cleanup_never) : settingsFragment.getString(R.string.keep_back_issues, Integer.valueOf(intValue));
        Intrinsics.checkNotNullExpressionValue(description, "if (days < 1) {\n        …ys)\n                    }");
        settingsFragment.getBinding().sectionGeneral.itemRemoveIssues.setDescription(description);
        dialogInterface.dismiss();
    }
}
