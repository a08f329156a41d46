/*
 * Dismisses a dialog on click, but only while its accounts screen is not finishing; unlike the
 * first case of ModelDialogClickListener, it leaves the authorizing flag in user settings
 * untouched.
 */
package accounts;

import android.content.DialogInterface;

import app.ui4.BaseFragment3;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDismissClickListener implements DialogInterface.OnClickListener {
    public final AccountsFragment activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseFragment3 accountsFragment = activity;
        AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
        Intrinsics.checkNotNullParameter(accountsFragment, "this$0");
        if (!accountsFragment.isFinishing()) {
            dialogInterface.dismiss();
        }
    }

    public ActivityDismissClickListener(AccountsFragment accountsFragment) {
        activity = accountsFragment;
    }
}
