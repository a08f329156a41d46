package app.ui.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import app.seltanix.scroll.TextScaler;

/**
 * The text size dialog of the article flows (the font item of their menu): smaller and larger
 * buttons change the reading text scale by one step each (TextScaler, which tells the screens to
 * redraw); the dialog stays open until closed.
 */
public final class ConfirmDialog extends BaseConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.btn_font_size)
                .setNegativeButton(R.string.font_size_smaller, null)
                .setPositiveButton(R.string.font_size_larger, null)
                .setNeutralButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> TextScaler.INSTANCE.decreaseScale());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> TextScaler.INSTANCE.increaseScale());
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
