package app.issue;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import io.reactivex.functions.Consumer;

/** Kind 2: a failed subscription change on the order screen is shown in a dialog (empty messages are not). */
public final class AlertConsumer implements Consumer<String> {
    public final Fragment fragment;
    public final int kind;

    public AlertConsumer(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(String message) {
        Context context = fragment.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
