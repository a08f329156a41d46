/*
 * Handles dialog button clicks by type. Type 0 comes from the error dialog's forgot-password
 * button and opens a fragment through FragmentFactory with the presenter's view context; any other
 * type treats target as a purchase fragment, opens a fragment for result with the discount
 * promo-code flag set to false, then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.di2.AppContainer;
import app.purchase.PurchaseFragment;
import app.ui4.BaseFragment2;

import kotlin.jvm.internal.Intrinsics;

import ui.transitions.FragmentFactory;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                InfoPresenter presenter = (ErrorDialogPresenter) this.target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // This branch does not call dismiss() itself, unlike the other branch.
                FragmentFactory.showFragment(AppContainer.getInstance().getPreferenceManager(), presenter.view.getContext(), false, false, null, 14, null);
                return;
            default:
                BaseFragment2 fragment = (PurchaseFragment) this.target;
                PurchaseFragment.Companion companion = PurchaseFragment.factory;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentFactory preferenceManager = AppContainer.getInstance().getPreferenceManager();
                RouterFragment dialogRouter = fragment.getDialogRouter();
                // Prefers the fragment's dialog router and falls back to the main router when
                // there is none.
                if (dialogRouter == null) {
                    dialogRouter = fragment.getMainRouter();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("apply_discount_promocode", false);
                preferenceManager.showFragmentForResult(dialogRouter, bundle, -1);
                // Dismissal comes after the fragment has been requested.
                dialogInterface.dismiss();
                return;
        }
    }
}
