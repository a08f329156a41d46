/*
 * A shared, stateless click listener that dismisses the dialog it is attached to. The button index
 * is not read, so any button it is set on simply closes the dialog.
 */
package app.purchase;

import android.content.DialogInterface;

public final class DismissOnPositiveClick implements DialogInterface.OnClickListener {
    public static final DismissOnPositiveClick INSTANCE = new DismissOnPositiveClick();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        dialogInterface.dismiss();
    }
}
