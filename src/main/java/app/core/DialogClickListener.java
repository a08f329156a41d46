/*
 * Serves two dialogs by kind: the connection error dialog's retry button, and a service picker
 * whose chosen entry goes to a callback. target and extra hold that case's objects and must match
 * kind.
 */
package app.core;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: retry button of the connection error dialog, otherwise: service picker
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                MutableRef flag = (MutableRef) this.target;
                ConnectionErrorDialog owner = (ConnectionErrorDialog) this.extra;
                Intrinsics.checkNotNullParameter(flag, "$flag");
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Object flagValue = flag.value;
                Intrinsics.checkNotNullExpressionValue(flagValue, "flag.value");
                // Acts only if no other button of this dialog has acted yet; retry() rechecks the
                // network and may show a fresh dialog.
                if (!((Boolean) flagValue).booleanValue()) {
                    flag.value = Boolean.TRUE;
                    dialog.dismiss();
                    owner.retry();
                    return;
                }
                return;
            default:
                Function1 function1 = (Function1) this.target;
                List list = (List) this.extra;
                Intrinsics.checkNotNullParameter(function1, "$callback");
                Intrinsics.checkNotNullParameter(list, "$allServices");
                dialog.dismiss();
                // i is the clicked item's position, so the list must be in display order; clicking
                // the third item passes list.get(2).
                function1.invoke(list.get(i));
                return;
        }
    }

    public DialogClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
