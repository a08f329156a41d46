/*
 * Completion action for a service operation: unless the fragment is finishing, it closes the
 * progress dialog if it is still shown and then reloads the fragment's child router.
 * AccountProcessingClickListener and ProcessingDialogClickListener pass it as their success
 * callback, so it runs on the main thread after their work completes.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.evsanor.pressreader.android.core.RouterFragment;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class DismissProgressRunnable implements Action {

    public final ServiceFragment fragment;

    public DismissProgressRunnable(ServiceFragment serviceFragment, ProgressDialog progressDialog) {
        this.fragment = serviceFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        ServiceFragment serviceFragment = this.fragment;
        Dialog dialog = this.dialog;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
        // For a finishing fragment the dialog is not dismissed and the router is not reloaded.
        if (serviceFragment.isFinishing()) {
            return;
        }
        // isShowing keeps a dialog that was already closed from being dismissed a second time.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        RouterFragment routerFragment = serviceFragment.childRouterFragment;
        // An unset child router goes to throwUninitializedPropertyAccessException followed by throw null, so
        // the caller sees an exception.
        if (routerFragment != null) {
            routerFragment.reload();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
            throw null;
        }
    }

    public final ProgressDialog dialog;
}
