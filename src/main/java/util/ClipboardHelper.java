/*
 * Copies plain text under the given label to the system clipboard, then confirms it with a short
 * toast showing message.
 */
package util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Puts text on the system clipboard and tells the user so. */
public final class ClipboardHelper {
    private ClipboardHelper() {
    }

    public static void copy(Context context, String label, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        // A null or empty message copies without any toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
