/*
 * Runs device activation again for AuthorizationFragment when a dialog reports a cancel. It keeps
 * the user name, password and client name captured at creation time, builds a fresh
 * AuthorizationPresenter, wires the fragment in as that presenter's listeners, and then starts
 * activation with the stored credentials.
 */
package app.ui3;

import androidx.fragment.app.FragmentActivity;

import app.di2.AppContainer;
import app.auth.register.AuthorizationPresenter;

import kotlin.jvm.internal.Intrinsics;

import app.core.BaseDialogController;

public final class CheckerCallback implements BaseDialogController.CancelListener {
    public final AuthorizationFragment fragment;
    public final String userName;
    public final String password;
    public final String clientName;

    @Override
    public final void onCancel() {
        AuthorizationFragment authorizationFragment = fragment;
        String userNameText = userName;
        String passwordText = password;
        String clientNameText = clientName;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        Intrinsics.checkNotNullParameter(userNameText, "$userNameText");
        Intrinsics.checkNotNullParameter(passwordText, "$passwordText");
        Intrinsics.checkNotNullParameter(clientNameText, "$clientNameText");
        if (!authorizationFragment.requireActivity().isFinishing()) {
            FragmentActivity activity = authorizationFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            AuthorizationPresenter presenter = new AuthorizationPresenter(activity, false);
            // A new presenter replaces the fragment's previous checker on every cancel, so earlier
            // presenter state is not reused.
            authorizationFragment.checker = presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checker");
                throw null;
            }
            // The fragment becomes callback, retry and loading listener before activation starts,
            // so that every result and progress update of this run reaches it.
            presenter.mCallback = authorizationFragment;
            presenter.retryListener = authorizationFragment;
            presenter.mLoadingListener = authorizationFragment;

            AuthorizationPresenter checker = authorizationFragment.checker;
            if (checker != null) {
                // Uses the credentials captured when this callback was created, not the form's
                // current text.
                checker.activateDevice(userNameText, passwordText, clientNameText);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("checker");
                throw null;
            }
        }
    }

    public CheckerCallback(AuthorizationFragment authorizationFragment, String userName, String password, String clientName) {
        this.fragment = authorizationFragment;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
    }
}
