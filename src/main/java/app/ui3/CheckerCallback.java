package app.ui3;

import androidx.fragment.app.FragmentActivity;

import app.di2.AppContainer;
import app.auth.register.AuthorizationPresenter;
import app.analytics.ResultHandler;
import ui.onboarding.Injector;

import kotlin.jvm.internal.Intrinsics;

import app.core.BaseDialogController;

/**
 * On cancel, creates a fresh presenter and authorizes with the user name, password and client name
 * captured at construction.
 */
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
        // If the activity is finishing, no presenter is created and no authorization starts.
        if (!authorizationFragment.requireActivity().isFinishing()) {
            Injector injector = AppContainer.getInstance().getInjector();
            FragmentActivity activity = authorizationFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            AuthorizationPresenter presenter = injector.createChecker(activity);
            // Stored on the fragment before the listeners are attached. The authorize call below
            // reads it back from this field.
            authorizationFragment.checker = presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checker");
                throw null;
            }
            presenter.resultListener = new ResultHandler(authorizationFragment, 1);
            presenter.stateListener = new z5.l_2(authorizationFragment);
            presenter.loadingListener = new LoadingListenerImpl(authorizationFragment);
            // The presenter takes the user name from the view model, while authorize uses the
            // captured text. The two differ if the field changed after capture.
            presenter.userName = authorizationFragment.getViewModel().userName;

            AuthorizationPresenter checker = authorizationFragment.checker;
            if (checker != null) {
                checker.authorize(userNameText, passwordText, clientNameText);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("checker");
                throw null;
            }
        }
    }

    public CheckerCallback(AuthorizationFragment authorizationFragment, String str2, String str3, String str4) {
        this.fragment = authorizationFragment;
        this.userName = str2;
        this.password = str3;
        this.clientName = str4;
    }
}
