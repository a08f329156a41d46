package app.ui.callbacks

import app.ui4.BaseFragment3

/**
 * The screen under the dialog router while the app starts. Main's splash observer tells it which
 * step the start is in: loading, or waiting for the user to sign in.
 */
abstract class StartupFragment : BaseFragment3() {
    abstract fun showLoading()

    abstract fun showAuthorization()
}
