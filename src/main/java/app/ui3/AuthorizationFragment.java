/*
 * Signs a user in with a user name and password or through social providers, and closes the screen
 * once a registered user's service comes back. onCreateView inflates the layout and wires the form
 * buttons. onViewCreated builds the AccountViewModel from the app component's providers and starts
 * two collectors in the view's lifecycle scope: one for the view model's state flow and one for
 * its social options. It then dispatches RetrySignIn when providers can be shown. The presenter
 * callbacks switch the loading state on and off, and both the presenter result and a social
 * provider result lead to finishWithResult.
 */
package app.ui3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.auth.register.AuthorizationPresenter;
import app.core.BaseDialogController;
import app.core.ConnectionErrorDialog;
import app.core.NetworkUtils;
import app.core.UserNotification;
import app.di3.Component;
import app.di4.DaggerAppComponent;
import app.ui4.BaseFragment2;
import auth.dialog.AuthProvider;
import bindings.AuthorizationFormBinding;
import databinding.AuthorizationFragmentBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import services.ServiceLocator;
import ui.ViewExtensions;

/**
 * The sign-in screen (ScreenFactory.createDialog when no other sign-in is configured): user name
 * and password checked by an AuthorizationPresenter, password recovery on the second page, and the
 * social sign-in providers when the client config offers them. Closes with RESULT_OK (-1) once a
 * registered user's service is authorized.
 */
public class AuthorizationFragment extends BaseFragment2 implements AuthorizationPresenter.AuthorizationCallback,
        AuthorizationPresenter.LoadingListener, BaseDialogController.RetryListener {

    public static final class Companion {
    }

    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView; later methods read it and its form without null checks, so they expect
     * the view to exist.
     */
    public AuthorizationFragmentBinding binding;
    public AuthorizationFormBinding authorizationForm;
    /**
     * Set in onViewCreated; validateInputs and processSignIn read and write the credentials and
     * services held on it.
     */
    public AccountViewModel viewModel;
    /**
     * Disposed in onDestroyView when it is set; no method of this class assigns it.
     */
    public AuthorizationPresenter checker;
    /**
     * Builds the alert dialog that shows a social provider's error message.
     */
    public final UserNotification userNotification = new UserNotification();

    public AuthorizationFragmentBinding getBinding() {
        return binding;
    }

    public AccountViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        View root = inflater.inflate(R.layout.authorization_fragment, container, false);
        binding = new AuthorizationFragmentBinding(root);
        authorizationForm = binding.authorizationForm;
        authorizationForm.signInButton.setOnClickListener(v -> validateInputs());
        authorizationForm.passwordInput.setOnEditorActionListener(new AuthFormEditorListener(this));
        authorizationForm.forgotPassword.setOnClickListener(new FormActionClickListener(this, binding, 0));
        // A new user creates the account: the registration screen in place of this one.
        root.findViewById(R.id.sign_up_button).setOnClickListener(new com.appboy.ui.inappmessage.InAppMessageClickDispatcher(this, 1));
        // Recover: an empty field is marked; else the request goes (once online).
        binding.recoverPassword.recoverButton.setOnClickListener(new com.appboy.ui.inappmessage.InAppMessageClickRouter(this, 1));
        return root;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The component is cast to DaggerAppComponent to reach its individual providers; a holder
        // with any other component type throws ClassCastException here.
        DaggerAppComponent component = (DaggerAppComponent) Component.ComponentHolder.INSTANCE.getComponent();
        // The last argument is a lambda, so the ServiceLocator is asked for the client config
        // repository only when the factory calls it.
        AccountViewModelFactory factory = new AccountViewModelFactory(component.analyticsServiceProvider,
                component.appConfigurationProvider, component.accountInfoProvider, component.serviceManagerProvider,
                component.authorizationManagerProvider, () -> ServiceLocator.getInstance().getClientConfigRepository());
        // The provider is scoped to this fragment, so factory.get() runs only when no
        // AccountViewModel exists yet. The cast is unchecked because the factory returns an
        // AccountViewModel whatever class is requested.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) factory.get();
            }
        }).get(AccountViewModel.class);
        // Both flows are raw types, which is why unchecked and raw warnings are suppressed on this
        // method.
        Flow recoveryStates = viewModel.state;
        Flow socialOptions = FlowLiveDataConversions.asFlow(viewModel.socialOptions);
        // The view lifecycle scope cancels both collectors when the view is destroyed, so they
        // never outlive the binding they update.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new AuthorizationStateCollector(recoveryStates, this).collect(continuation));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new AuthorizationInitCollector(socialOptions, this).collectInit(continuation));
        // When providers cannot be shown, no event is sent from here.
        if (viewModel.canShowProviders()) {
            viewModel.dispatch(AccountEvent.RetrySignIn.INSTANCE);
        }
    }

    @Override
    public void onDestroyView() {
        // checker is disposed before super.onDestroyView, while the fragment's view state is still
        // intact.
        if (checker != null) {
            checker.dispose();
        }
        super.onDestroyView();
    }

    /** Both fields filled: sign in (once the connection is back when there is none). */
    public void validateInputs() {
        String userName = ViewExtensions.getText(authorizationForm.userNameLayout);
        String password = ViewExtensions.getText(authorizationForm.passwordLayout);
        // Both errors are set before the early return, so every empty field is marked at once, and
        // a filled field clears its earlier error with null. For example, an empty user name with
        // a password typed marks only the user name and then returns.
        authorizationForm.userNameLayout.setError(userName.isEmpty() ? getString(R.string.error_empty_username) : null);
        authorizationForm.passwordLayout.setError(password.isEmpty() ? getString(R.string.error_empty_password) : null);
        if (userName.isEmpty() || password.isEmpty()) {
            return;
        }
        // These are stored on the view model; processSignIn later passes viewModel.userName to the
        // provider.
        viewModel.userName = userName;
        viewModel.password = password;
        // A null client name is passed on as "".
        CheckerCallback signIn = new CheckerCallback(this, userName, password, viewModel.clientName != null ? viewModel.clientName : "");
        // When connected, the callback's onCancel is called directly. When offline, the same
        // callback becomes the connection error dialog's cancel listener.
        if (NetworkUtils.isConnected()) {
            signIn.onCancel();
        } else {
            ConnectionErrorDialog dialog = new ConnectionErrorDialog(requireActivity());
            dialog.cancelListener = signIn;
            dialog.showErrorDialog();
        }
    }

    /**
     * The sign-in button is disabled while loading, so it cannot be tapped again until loading
     * ends.
     */
    public static void setLoading(AuthorizationFragment fragment, boolean loading) {
        fragment.authorizationForm.signInButton.setEnabled(!loading);
        if (loading) {
            fragment.showProgressDialog(null);
        } else {
            fragment.hideProgressDialog();
        }
    }

    /**
     * Unlike setLoading, this shows no progress dialog and only toggles the recover button.
     */
    public void setRecoveryLoading(boolean loading) {
        binding.recoverPassword.recoverButton.setEnabled(!loading);
    }

    @Override
    public void onLoadingStarted() {
        setLoading(this, true);
    }

    @Override
    public void onLoadingFinished() {
        setLoading(this, false);
    }

    /** The user gave up an authorization dialog. */
    @Override
    public void onRetry() {
        // Only the loading state is cleared, and the screen stays open.
        setLoading(this, false);
    }

    @Override
    public void onResult(boolean deviceRegistered, Service service) {
        // Loading is cleared whatever the result. A null service or an unregistered user leaves
        // the screen open.
        setLoading(this, false);
        if (service != null && service.isRegisteredUser()) {
            // Passing false closes only this screen, and the host activity keeps running.
            finishWithResult(-1, false);
        }
    }

    public void finishWithResult(int resultCode, boolean finishActivity) {
        // The result carries no data intent. The activity is finished only when that is asked for
        // and the fragment is still attached.
        closeWithResult(resultCode, null);
        if (finishActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** With no providers to show, the user name and password form is the way in. */
    public void showRegistrationStep() {
        showFormLayout();
    }

    public void showFormLayout() {
        authorizationForm.container.setVisibility(View.VISIBLE);
    }

    public void setupDialogToolbar() {
    }

    /**
     * Both calls pass flags 0. Hiding uses the view's window token, while showing targets the view
     * itself.
     */
    public void showKeyboard(boolean show, View view) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Buttons are appended to root in the order of the calls. A tap signs in as an existing user
     * (newUser false).
     */
    public void addSocialButton(AuthProvider provider, android.content.Context context, LinearLayout root) {
        Button button = new Button(context);
        button.setText(provider.getLabel(context));
        button.setOnClickListener(v -> processSignIn(provider, false));
        root.addView(button);
    }

    public void handleSignInResult(AuthProvider provider) {
        // Unlike a button tap, this passes the view model's signUpMode, so the same provider can
        // sign up a new user.
        processSignIn(provider, viewModel.signUpMode);
    }

    /** Signs in with a social provider; its answer closes the screen or shows the error. */
    public void processSignIn(AuthProvider provider, boolean newUser) {
        // The current service is read at tap time, logged with the provider id, and then handed to
        // the provider.
        Service service = viewModel.serviceManager.getCurrentService();
        viewModel.logProviderSelected(provider.getId(), service);
        provider.startLogin(requireActivity(), service, newUser, viewModel.userName, new AuthProvider.ResultListener() {
            @Override
            public void onError(String message) {
                // The progress dialog is hidden on every error, but the alert appears only while
                // the fragment has an activity and the message is non-null.
                hideProgressDialog();
                if (getActivity() != null && message != null) {
                    userNotification.createDefaultAlertDialog(getActivity(), getString(R.string.error_dialog_title), message).show();
                }
            }

            @Override
            public void onResult(String result, boolean flag) {
                // Any result closes the screen with -1, whatever result and flag hold.
                finishWithResult(-1, false);
            }
        });
    }
}
