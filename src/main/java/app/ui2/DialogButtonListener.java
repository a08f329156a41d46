/*
 * Dialog button handler whose branch is picked by kind, and every branch dismisses the dialog.
 * Kind 0 first clears the presenter's subscriptions. Kind 1 then runs an optional Runnable. Kind 2
 * clears Main's sign-in dialog reference. Any other kind stores the chosen auto clean-up period
 * and refreshes the account service.
 */
package app.ui2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.oem.Main;

import app.di2.AppContainer;

/**
 * Kind picks the target's type: presenter, Runnable, Main, or a Ref.ObjectRef with an int array in element.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogButtonListener(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                SubscriptionPresenter presenter = (SubscriptionPresenter) this.target;

                presenter.dispose();
                dialog.dismiss();
                break;
            }
            case 1: {
                Runnable action = (Runnable) this.target;

                // Dismissal comes before the action runs; a null Runnable is allowed and is
                // skipped.
                dialog.dismiss();

                if (action != null) {
                    action.run();
                }
                break;
            }
            case 2: {
                Main main = (Main) this.target;

                dialog.dismiss();
                main.setSignInDialog(null);
                break;
            }
            default: {
                kotlin.jvm.internal.Ref.ObjectRef autoCleanUpPeriods = (kotlin.jvm.internal.Ref.ObjectRef) this.target;

                dialog.dismiss();

                // The first item means no automatic clean-up; the rest map onto the periods array.
                int period = which != 0
                        ? ((int[]) autoCleanUpPeriods.element)[which - 1]
                        : -1;

                // Example: with periods {7, 30}, which 2 stores 30 and which 0 stores -1.
                AppContainer.getInstance().getServerConfig().setAutoCleanUpPeriod(period);
                // The account refresh runs only after the new period is stored.
                AppContainer.getInstance().getAccountService().refresh();
            }
        }
    }
}
