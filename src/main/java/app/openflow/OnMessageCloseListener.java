/*
 * A dialog button listener that runs the given close action and then dismisses the dialog. If the
 * action throws, the dismiss is not reached. The button index is ignored.
 */
package app.openflow;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;

public final class OnMessageCloseListener implements DialogInterface.OnClickListener {
    public final Function0 doOnMessageClose;

    public OnMessageCloseListener(Function0 doOnMessageClose) {
        this.doOnMessageClose = doOnMessageClose;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this.doOnMessageClose, "$doOnMessageClose");

        this.doOnMessageClose.invoke();
        dialog.dismiss();
    }
}
