/*
 * States the device list screen can show; Error may forbid retrying.
 */
package app.devicemanagement

sealed interface ViewState {
    object Loading : ViewState
    data class Error(val canTryAgain: Boolean = true) : ViewState
    object Empty : ViewState
}
