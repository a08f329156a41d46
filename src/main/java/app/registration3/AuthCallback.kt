package app.registration3

import android.app.Activity
import app.auth.register.AuthorizationPresenter
import com.evsanor.pressreader.android.core.Service

/** The end of the sign-in with the new account: the registration form closes with RESULT_OK. */
class AuthCallback(private val fragment: RegistrationFragment) : AuthorizationPresenter.AuthorizationCallback {
    override fun onResult(deviceRegistered: Boolean, service: Service?) {
        fragment.hideProgressDialog()
        if (fragment.isAdded) {
            fragment.closeWithResult(Activity.RESULT_OK, null)
        }
    }
}
