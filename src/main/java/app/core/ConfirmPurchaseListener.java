package app.core;

import android.content.DialogInterface;

/** Confirm on "buy this issue for ...?": the issue is asked for again with the purchase confirmed. */
public final class ConfirmPurchaseListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef<Boolean> flag;
    public final int kind;

    public ConfirmPurchaseListener(OrderHelper owner, MutableRef<Boolean> flag, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!flag.value) {
            flag.value = true;
            dialog.dismiss();
            owner.loading = false;
            owner.proceed(true);
        }
    }
}
