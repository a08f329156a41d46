/*
 * Closes AuthorizationFragment when a dialog controller reports a retry; the fragment is a
 * DialogFragment, so retrying simply dismisses it.
 */
package app.ui3;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import app.core.BaseDialogController;

public final class DismissCallback implements BaseDialogController.RetryListener {
    public final AuthorizationFragment fragment;

    @Override
    public final void onRetry() {
        DialogFragment dialog = fragment;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public DismissCallback(AuthorizationFragment authorizationFragment) {
        this.fragment = authorizationFragment;
    }
}
