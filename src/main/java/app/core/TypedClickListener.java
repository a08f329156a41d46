/*
 * Dialog click handler whose action depends on type. Type 0 runs an ErrorEvent's negative action.
 * Type 1 dismisses the dialog and calls the presenter's retry listener. Any other type dismisses
 * the dialog and runs target as a Runnable. target must match the type, or the cast throws
 * ClassCastException.
 */
package app.core;

import android.content.DialogInterface;

import app.auth.register.AuthorizationPresenter;
import app.fetch.RadioFragment;

public final class TypedClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ErrorEvent errorEvent = (ErrorEvent) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorEvent, "$this_showDialog");
                // Case 0 never dismisses the dialog itself. A null negative action makes the click
                // do nothing.
                Runnable runnable = errorEvent.negativeAction.action;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                BaseDialogController presenter = (AuthorizationPresenter) this.target;
                dialogInterface.dismiss();
                BaseDialogController.RetryListener retryListener = presenter.retryListener;
                // With no retry listener set, the click only dismisses the dialog.
                if (retryListener != null) {
                    retryListener.onRetry();
                    return;
                }
                return;
            default:
                Runnable runnable2 = (Runnable) this.target;
                RadioFragment.Companion companion = RadioFragment.companion;
                dialogInterface.dismiss();
                // A null target still dismisses the dialog; only the run is skipped.
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }
}
