/*
 * Provides a screen without its own UI that runs a sign-in through the first auth provider
 * configured for the active service. It then passes the auth key it gets back to a presenter that
 * loads the service details. Dependency injection in onAttach must fill viewModelProvider before
 * onViewCreated first uses viewModel. The fragment closes itself on error, on retry, on
 * authorization, and after an auth error.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.auth.register.AuthorizationPresenter
import app.di2.AppContainer
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.ui4.BaseFragment2
import auth.dialog.AuthProvider
import javax.inject.Inject

class LoginFragment: BaseFragment2() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The factory is resolved lazily, so if injection was skipped, the first access throws because
     * the lateinit is unset.
     */
    private val viewModel by viewModels<AppViewModel> { viewModelProvider }
    private val serviceProvider by lazy {
        // Created once per fragment, from the host activity, on first use.
        AppContainer.getInstance().preferenceManager.createPresenter(requireActivity())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AppBootstrap.accessor.get()
        // With no component, injection is skipped and viewModelProvider stays uninitialized.
        if (component != null) {
            (component as AppComponent).inject(this)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an active service or an auth provider, the method returns and the fragment stays
        // open, showing its empty view.
        val service = viewModel.serviceManager.getActiveService() ?: return
        val provider = viewModel.clientConfigRepository.getAuthProviders().values.firstOrNull() ?: return

        // Any disposable that startLogin returns is kept in disposables; a null return is ignored.
        provider.startLogin(requireActivity(), service, !service.isDeviceAccount(), null,
            object : AuthProvider.ResultListener, AuthProvider.ResultWithRetry {

                override fun onError(message: String) {
                    hideProgressDialog()
                    finish()
                }

                override fun onResult(authKey: String, registered: Boolean) {
                    val presenter = serviceProvider
                    // All listeners are set before loadServiceDetails runs, so events it raises
                    // during loading reach this fragment.
                    presenter.loadingListener = object : AuthorizationPresenter.LoadingListener {
                        override fun onLoadingStarted() {
                            showProgressDialog(null)
                        }

                        override fun onLoadingFinished() {
                            hideProgressDialog()
                        }
                    }
                    presenter.callback = object : AuthorizationPresenter.AuthorisationCallback {
                        override fun onAuthorized(key: String?, username: String?, token: String?) {
                            this@LoginFragment.finish()
                        }

                        override fun onError(message: String?) {
                            this@LoginFragment.onPrimaryAuthError(message)
                        }
                    }
                    presenter.errorCallback = object : AuthorizationPresenter.ErrorCallback {

                        override fun showError(message: String?) {
                            this@LoginFragment.onPrimaryAuthError(message)
                        }

                        // The service name is ignored, and a plain message is handled the same way
                        // as an error.
                        override fun showMessage(serviceName: String?, message: String?) {
                            this@LoginFragment.onPrimaryAuthError(message)
                        }
                    }
                    // The login data from the view model's general info is sent along with the
                    // auth key.
                    serviceProvider.loadServiceDetails(authKey, viewModel.generalInfo.loginData)
                }

                override fun onRetry() {
                    hideProgressDialog()
                    finish()
                }
            })?.let { disposables.add(it) }
    }

    /** The sign-in failed: the message is shown (the generic one when there is none) and the screen closes. */
    fun onPrimaryAuthError(message: String?) {
        hideProgressDialog()
        val activity = activity
        // The dialog is shown only while the fragment is attached and not finishing, but finish()
        // runs either way.
        if (activity != null && !isFinishing) {
            android.app.AlertDialog.Builder(activity)
                .setTitle(com.evsanor.kioskoymas.android.hc.R.string.error_dialog_title)
                .setMessage(if (message.isNullOrEmpty()) getString(com.evsanor.kioskoymas.android.hc.R.string.error_user_authorization) else message)
                .setPositiveButton(com.evsanor.kioskoymas.android.hc.R.string.btn_ok, null)
                .show()
        }
        finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is an empty FrameLayout, because all the visible work happens in the
        // provider's login flow and the dialogs.
        return FrameLayout(requireContext())
    }

    companion object {
    }
}
