package bookmarks;

import android.app.AlertDialog;
import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import app.seltanix.scroll.TextScaler;

/**
 * The dialog that the article menu's font-size row opens: smaller and larger steps of the article
 * text size (TextScaler keeps the step), until it is closed.
 */
public class BookmarkDialog {
    public final Context context;

    public BookmarkDialog(Context context) {
        this.context = context;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.btn_font_size)
                .setNegativeButton("A-", null)
                .setPositiveButton("A+", null)
                .setNeutralButton(R.string.close, null)
                .create();
        // The size buttons change the step and keep the dialog open.
        dialog.setOnShowListener(shown -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> TextScaler.INSTANCE.decreaseScale());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> TextScaler.INSTANCE.increaseScale());
        });
        dialog.show();
    }
}
