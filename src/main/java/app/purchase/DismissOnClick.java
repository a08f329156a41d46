/*
 * A shared, stateless click listener that dismisses the clicked dialog. It never reads the button
 * index, so any button it is set on closes the dialog.
 */
package app.purchase;

import android.content.DialogInterface;

public final class DismissOnClick implements DialogInterface.OnClickListener {
    public static final DismissOnClick INSTANCE = new DismissOnClick();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        dialogInterface.dismiss();
    }
}
