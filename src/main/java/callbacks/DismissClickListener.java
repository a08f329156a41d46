/*
 * Dismisses a dialog on a button click, then runs a follow-up chosen by the type code given at
 * construction.
 */
package callbacks;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import app.fetch.RadioFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object payload;

    public DismissClickListener(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.payload;
        switch (this.type) {
            // Type 1 carries an optional Runnable: the dialog is dismissed first, and the runnable
            // runs only when one was given.
            case 1:
                Runnable runnable = (Runnable) obj;
                RadioFragment.Companion companion = RadioFragment.Companion;
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Every other type requires a non-null function, checked before the dialog is
            // dismissed, and invokes it after dismissal.
            default:
                Function0 function0 = (Function0) obj;
                Intrinsics.checkNotNullParameter(function0, "$completion");
                dialogInterface.dismiss();
                function0.invoke();
                return;
        }
    }
}
