/*
 * A shared, stateless cancel listener that checks the cancelled dialog is not null and then
 * dismisses it.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DismissOnCancel implements DialogInterface.OnCancelListener {
    public static final DismissOnCancel INSTANCE = new DismissOnCancel();

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        // Throws before dismissing if the dialog is null.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
