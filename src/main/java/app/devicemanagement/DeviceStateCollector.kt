/*
 * Mirrors a flow of ViewState onto the fragment's dataStatusView. Loading shows it, Empty hides
 * it, Error shows a server-contact message with the state's retry flag, and other states leave it
 * alone. After every state the progress dialog is hidden.
 */
package app.devicemanagement

import com.evsanor.kioskoymas.android.hc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class DeviceStateCollector(
    private val flow: Flow<ViewState>,
    private val fragment: DeviceManagementFragment
) {
    suspend fun collect() {
        flow.collectLatest { state ->
            when (state) {
                ViewState.Loading -> {
                    fragment.binding.dataStatusView.show()
                }
                ViewState.Empty -> {
                    fragment.binding.dataStatusView.hide()
                }
                is ViewState.Error -> {
                    // Without a context the error view still appears, but with an empty message.
                    val errorMsg = fragment.context?.getString(R.string.error_contacting_server) ?: ""
                    fragment.binding.dataStatusView.showError(errorMsg, state.canTryAgain)
                }
                else -> {}
            }
            fragment.hideProgressDialog()
        }
    }
}
