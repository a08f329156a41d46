package app.registration3

import app.auth.register.AuthorizationPresenter

/** The registration form's progress while it signs in with the new account. */
class RegistrationProgress(private val fragment: RegistrationFragment) : AuthorizationPresenter.LoadingListener {
    override fun onLoadingStarted() {
        fragment.showProgressDialog(null)
    }

    override fun onLoadingFinished() {
        fragment.hideProgressDialog()
    }
}
