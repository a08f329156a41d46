/*
 * Launches the Piano ID sign-in activity when the view is first created, and after a successful
 * return exchanges the Piano token for an app login. onCreateView starts the activity with request
 * code 1. onViewCreated builds a progress dialog and an authorization presenter. onActivityResult
 * sets the host's result and parses the Piano outcome; on success it shows the dialog and chains a
 * request-key call into ExternalAuthFunction. That subscription is kept in loginRequest so
 * onDestroy can dispose of it.
 */
package app.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import device.DeviceUtils
import app.di2.AppContainer
import app.login.ExternalAuthFunction
import app.auth.register.AuthorizationPresenter
import config.AccountInfo
import app.callbacks3.ActionConsumer as SubscriptionHandler
import app.ui3.ActionConsumer
import app.ui4.BaseFragment2
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.piano.android.id.PianoId
import io.piano.android.id.PianoIdClient
import events.ResultMapper
import io.piano.android.id.PianoIdAuthResultContract
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthSuccessResult
import timber.log.Timber
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.disposables.Disposable

/**
 * Signs the user in through Piano and exchanges the Piano token for a login.
 */
class PianoAuthFragment : BaseFragment2() {

    /**
     * One contract object both builds the sign-in intent and parses the result that comes back.
     */
    val authClient = PianoIdAuthResultContract()
    var settings: AccountInfo
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var sessionManager: AuthorizationPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = AppContainer.getInstance().preferenceManager.createPresenter(requireActivity())
        val builder = AlertDialog.Builder(requireActivity())
        val progressBar = ProgressBar(requireActivity())
        // Converts 16 units by the device density; for example, a density of 2.0 gives (16 *
        // 2.0).toInt() = 32 pixels on each side.
        val padding = (16 * DeviceUtils.density).toInt()
        progressBar.setPadding(padding, padding, padding, padding)
        // The dialog is created here but shown only when a Piano success result arrives.
        progressDialog = builder
            .setView(progressBar)
            .create()
    }

    /**
     * lateinit: the success branch of onActivityResult depends on onViewCreated having already
     * run.
     */
    lateinit var progressDialog: AlertDialog

    /**
     * Holds the external login subscription so onDestroy can cancel it.
     */
    private var loginRequest: Disposable? = null

    override fun onDestroy() {
        // Leaving the screen cancels the login; a host recreated for a configuration change
        // (rotation) lets it finish, as the recreated screen does not ask again.
        if (activity?.isChangingConfigurations != true) {
            loginRequest?.dispose()
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity()
        val signInContext = PianoId.getClient()
        // Request code 1 must match the check in onActivityResult. The sign-in screen is launched
        // only when the view is first created, not when it is restored.
        if (savedInstanceState == null) {
            startActivityForResult(authClient.createIntent(activity, PianoIdClient.SignInContext(signInContext)), 1)
        }

        return FrameLayout(requireContext())
    }

    /**
     * Runs at construction, before any lifecycle callback, so settings is always set before the
     * view exists.
     */
    init {
        val container = AppContainer.getInstance()
        settings = container.sharedPrefsProvider
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            var result: Intent? = null
            // getInt returns 0 for a missing key, so that case skips the block; with null
            // arguments both safe calls yield null, so the block runs and a result Intent is
            // built.
            if (arguments?.getInt("requestForResult") != 0) {
                val command = arguments?.getInt("back_command", -1)
                // -1 is the fallback for a missing back_command, and only an explicit command (or
                // null arguments) produces an Intent carrying it.
                if (command == null || command != -1) {
                    result = Intent()
                    result.putExtra("back_command", command)
                }
            }
            // The host receives RESULT_OK before the Piano result is examined, whatever the
            // outcome turns out to be.
            setResult(Activity.RESULT_OK, result)

            val erp = authClient.parseResult(resultCode, data)
            // A null parse result ends handling here, with only the result set.
            if (erp != null) {
                when (erp) {
                    is PianoIdAuthSuccessResult -> {
                        val token = erp.token
                        progressDialog.show()

                        // Request a key for the external auth, then log in with the Piano token
                        val service = AppContainer.getInstance().serviceManager.activeService
                        val graph = ApiRequest(service, "ExternalAuth/GetRequestKey").execute()

                        // The request-key response is mapped by KEY_EXTRACTOR and flat-mapped into
                        // ExternalAuthFunction along with the same service and the Piano token.
                        // ConsumerSingleObserver sends success to SubscriptionHandler and errors
                        // to ActionConsumer, each bound to this fragment.
                        loginRequest = graph.map(ResultMapper.KEY_EXTRACTOR).flatMap(ExternalAuthFunction(service, token, 1))
                            .subscribeWith(
                                ConsumerSingleObserver(
                                    SubscriptionHandler(this, 1),
                                    ActionConsumer(this, 5)
                                )
                            )
                    }
                    is PianoIdAuthFailureResult -> {
                        // A failure is only logged under the Piano tag; no dialog, retry or
                        // message follows.
                        val logger = Timber.Forest
                        logger.tag("Piano")
                        logger.e(erp.exception)
                    }
                }
            }
        }
    }

    companion object
}
