/*
 * Dialog click handler that picks its action by type. Type 0 runs an ErrorEvent's positive action.
 * Type 1 calls onConfirm() on a HotzoneController without dismissing. Any other type dismisses the
 * dialog and runs target as a Runnable. The cast throws ClassCastException if target does not
 * match the type.
 */
package app.core;

import android.content.DialogInterface;

import app.fetch.RadioFragment;
import callbacks.HotzoneController;

public final class TypedClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public TypedClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ErrorEvent errorEvent = (ErrorEvent) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorEvent, "$this_showDialog");
                // Case 0 leaves the dialog open. A null positive action makes the click do
                // nothing.
                Runnable runnable = errorEvent.positiveAction.action;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                ((HotzoneController) this.target).onConfirm();
                return;
            default:
                Runnable runnable2 = (Runnable) this.target;
                RadioFragment.Companion companion = RadioFragment.companion;
                dialogInterface.dismiss();
                // A null Runnable still dismisses the dialog, so the button acts as a plain close.
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }
}
