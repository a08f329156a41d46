/*
 * Dialog button handler with two behaviours chosen by mode. Mode 0 dismisses the dialog for a
 * ServiceFragment unless that fragment is finishing. Any other mode dismisses the dialog and then
 * opens a page through FragmentFactory, using a PurchaseFragment's activity.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.di2.AppContainer;
import app.purchase.PurchaseFragment;
import ui.transitions.FragmentFactory;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final Fragment fragment;

    /**
     * fragment must be a ServiceFragment for mode 0 and a PurchaseFragment otherwise, or the cast
     * in onClick throws ClassCastException.
     */
    public FragmentClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                ServiceFragment serviceFragment = (ServiceFragment) this.fragment;
                int requestCode = ServiceFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
                // A finishing fragment leaves the dialog open.
                if (serviceFragment.isFinishing()) {
                    return;
                }
                dialogInterface.dismiss();
                return;
            default:
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.fragment;
                PurchaseFragment.Companion companion = PurchaseFragment.Companion;
                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
                // The dialog closes before navigation starts.
                dialogInterface.dismiss();
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                FragmentFactory.open(AppContainer.getInstance().getPageController(), purchaseFragment.requireActivity(), false, false, null, 14, null);
                return;
        }
    }
}
