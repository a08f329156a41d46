/*
 * One view click listener class serves two owners, chosen by kind. With kind 0 the owner is a
 * PurchaseFragment, and a click reloads its view model. With any other kind the owner is a
 * TextView, and the click is forwarded to that view's own click handling.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import app.feed.holders.ArticlePreviewBinder;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 is told apart; every other value falls to the TextView
     * branch.
     */
    public final int kind;
    public final Object owner;

    public IndexedClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.owner;
                PurchaseFragment.Companion companion = PurchaseFragment.companion;
                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
                purchaseFragment.getViewModel().reload();
                return;
            }
            default: {
                // The owner must be a TextView here, or the cast throws ClassCastException.
                View textView = (TextView) this.owner;
                ArticlePreviewBinder binder = ArticlePreviewBinder.INSTANCE;
                textView.callOnClick();
                return;
            }
        }
    }
}
