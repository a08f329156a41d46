package accounts;

import android.app.Dialog;
import android.app.ProgressDialog;

import app.articledetails.ArticleMenu;


import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

/**
 * Completion action: case 0 expects an AccountsFragment and its progress dialog; any other case
 * expects an ArticleMenu and a dialog.
 */
public final class ProgressDismissRunnable implements Action {
    public final int caseId;
    public final Object target;
    public final Dialog dialog;

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                {
                    AccountsFragment accountsFragment = (AccountsFragment) target;
                    Dialog dialog = (ProgressDialog) this.dialog;
                    AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
                    Intrinsics.checkNotNullParameter(accountsFragment, "this$0");
                    // The work is done: the dialog closes even when the screen has already left
                    // (the account list's own refresh may close it first); only the refresh needs it.
                    // isShowing guards against dismissing a dialog that is already closed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!accountsFragment.isFinishing()) {
                        accountsFragment.refreshAccount();
                    }
                    return;
                }
            default:
                {
                    ArticleMenu menu = (ArticleMenu) target;
                    Dialog dialog = this.dialog;
                    int noFlags = ArticleMenu.NO_FLAGS;
                    // This branch has no finishing check: the menu and then the dialog are always
                    // dismissed.
                    menu.dismiss();
                    dialog.dismiss();
                    return;
                }
        }
    }

    public ProgressDismissRunnable(Object target, Dialog dialog, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.dialog = dialog;
    }
}
