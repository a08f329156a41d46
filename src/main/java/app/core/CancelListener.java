package app.core;

import android.content.DialogInterface;

/** The authorization dialog is cancelled (back); only the first of the dialog's listeners acts. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final OrderHelper owner;
    public final MutableRef<Boolean> flag;

    public CancelListener(OrderHelper owner, MutableRef<Boolean> flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!flag.value) {
            flag.value = true;
            owner.loading = false;
            owner.completeCallback(true);
        }
    }
}
