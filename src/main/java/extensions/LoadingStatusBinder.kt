package extensions

import app.core.Resource
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * Shows a loading state on a screen's loading status view: the spinner (with the message) while
 * loading, the error with a retry button when it can be tried again, nothing once loaded.
 */
object LoadingStatusBinder {
    @JvmStatic
    fun bind(state: Resource<*>?, view: LoadingStatusView?, message: String?) {
        if (view == null) return
        when (state) {
            is Resource.ErrorState<*> -> view.showError(state.message, state.recoverable)
            is Resource.LoadingState<*>, is Resource.Loading<*>, null -> view.showLoading(message)
            else -> view.hide()
        }
    }
}
