/*
 * Click listener with two behaviors chosen by kind: kind 0 only dismisses the dialog, while any
 * other kind invokes the stored Function0 callback.
 */
package app.ui2;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;

public final class DialogPositiveListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object callback;

    public DialogPositiveListener(Object callback, int kind) {
        this.kind = kind;

        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                // The callback slot must hold a Function0 here; this branch does not dismiss the
                // dialog itself.
                Function0 positiveCallback = (Function0) this.callback;

                positiveCallback.invoke();
                break;
            }
        }
    }
}
