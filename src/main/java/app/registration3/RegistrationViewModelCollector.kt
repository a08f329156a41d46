/*
 * Drives registration from a stream of login states, acting only on `Result` states. With no
 * error, it builds a presenter for the fragment's activity, wires the auth and progress callbacks,
 * and registers with the email and password fields plus the device info. An error hides the
 * progress dialog and shows its message in an alert.
 */
package app.registration3

import app.registration3.RegistrationState as LoginState
import com.evsanor.kioskoymas.android.hc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class RegistrationViewModelCollector(
    private val flow: Flow<LoginState>,
    private val fragment: RegistrationFragment
) {
    /**
     * Suspends until the flow completes.
     */
    suspend fun collect() {
        flow.collect {
            if (it is LoginState.Result) {
                val error = it.error
                if (error == null) {
                    val presenter = fragment.fragmentFactory.createPresenter(fragment.requireActivity())
                    presenter.callback = AuthCallback(fragment)
                    presenter.completionCallback = RegistrationProgress(fragment)
                    // If the fields are null, the presenter is created but registration is not
                    // started.
                    fragment.inputFields?.let { fields ->
                        presenter.registerWithService(
                            fields[R.id.user_email].value, fields[R.id.user_pwd].value,
                            fragment.viewModel.deviceInfo.deviceId, fragment.viewModel.deviceInfo.serviceName
                        )
                    }
                } else {
                    fragment.hideProgressDialog()
                    fragment.showAlertDialog(fragment.getString(R.string.error_dialog_title), error.localizedMessage, null)
                }
            }
        }
    }
}
