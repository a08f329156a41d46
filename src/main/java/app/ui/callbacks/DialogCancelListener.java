/*
 * Handles a dialog cancel in one of two ways chosen by kind: kind 0 tells a CampaignGiftHolder's
 * listener that the dialog was dismissed, and any other kind clears a GiftViewHolder's
 * progressDialog field.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.feed.holders.GiftViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                CampaignGiftHolder holder = (CampaignGiftHolder) target;
                CampaignGiftHolder.Companion companion = CampaignGiftHolder.Companion;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                CampaignGiftHolder.Listener listener = holder.listener;
                // Without a listener, the cancel has no effect.
                if (listener != null) {
                    listener.onDismissed();
                    return;
                }
                return;
            default:
                ((GiftViewHolder) target).progressDialog = null;
                return;
        }
    }

    public /* synthetic */ DialogCancelListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
