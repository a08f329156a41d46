package app.openflow;

import android.content.DialogInterface;

public final class OnMessageCloseListener implements DialogInterface.OnClickListener {
    public final dq.a_2 doOnMessageClose;

    public OnMessageCloseListener(dq.a_2 doOnMessageClose) {
        this.doOnMessageClose = doOnMessageClose;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        eq.i.f(this.doOnMessageClose, "$doOnMessageClose");

        // The close action runs before dismiss; if it throws, the dialog stays open.
        this.doOnMessageClose.invoke();
        dialog.dismiss();
    }
}
