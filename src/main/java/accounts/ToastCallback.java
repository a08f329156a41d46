/*
 * Sign-in dialog callback for the account screen: errors are shown as a long toast, success
 * refreshes the content, and cancel and finish change nothing.
 */
package accounts;

import android.os.Bundle;
import android.widget.Toast;

import auth.dialog.AuthDialog;

public final class ToastCallback implements AuthDialog.AuthCallback {
    public final AccountDetailsFragment fragment;

    /**
     * Cancel leaves the screen as it is; any refresh comes only from onSuccess.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(String message) {
        // The toast uses the fragment's current activity, read at the moment the error arrives.
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFinish() {
    }

    public ToastCallback(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        AccountDetailsFragment fragment = this.fragment;
        int initialState = AccountDetailsFragment.INITIAL_STATE;
        // The success bundle is not read; the refresh is built from the fragment's own state.
        fragment.updateContent();
    }
}
