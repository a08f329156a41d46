/*
 * Routes a click to one of two actions chosen by the type given at construction. Type 0 asks, in
 * an alert dialog, for confirmation before cancelling a bundle subscription on the account screen.
 * Any other type replaces a description's hint with its HTML text. The target and data fields are
 * untyped and are cast per type, so a caller must pair them with the right type or the cast fails
 * at click time.
 */
package accounts;

import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;

import holders.DescriptionHolder;
import billing.SubscriptionItem;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment target = (AccountDetailsFragment)this.target;
                final SubscriptionItem subscriptionItem = (SubscriptionItem)this.data;
                final AlertDialog.Builder builder = new AlertDialog.Builder(target.getContext(),
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.bundle_product_cancel);
                // Yes hands the fragment and the subscription item to a dialog listener with mode
                // 0, while No uses a shared listener instance.
                builder.setPositiveButton(R.string.btn_yes, new DialogClickListener(target, subscriptionItem, 0));
                builder.setNegativeButton(R.string.btn_no, NoOpDialogListener.INSTANCE);
                builder.show();
                return;
            }
            default: {
                final DescriptionHolder.Views target2 = (DescriptionHolder.Views)this.target;
                final String s = (String)this.data;
                // 8 is View.GONE, so the hint leaves the layout before the description takes its
                // HTML text.
                target2.hint.setVisibility(8);
                target2.description.setText(Html.fromHtml(s));
                return;
            }
        }
    }

    public ActionClickListener3(Object target, Object data, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }
}
