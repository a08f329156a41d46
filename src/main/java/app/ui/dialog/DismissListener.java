/*
 * Provides shared dialog click listeners that close the dialog when clicked; DEFAULT (kind 0) and
 * ALTERNATE (kind 1) are built once in the static block, and both branches end in dismiss(), so
 * either can serve as a plain close button.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.settings.autotranslate.AutoTranslateSettingsFragment;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener ALTERNATE;
    public static final DismissListener DEFAULT;
    public final int kind;

    static {
        DismissListener dismissListener = new DismissListener(0);
        DEFAULT = dismissListener;
        ALTERNATE = new DismissListener(1);
    }

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                int code = AutoTranslateSettingsFragment.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
        }
    }
}
