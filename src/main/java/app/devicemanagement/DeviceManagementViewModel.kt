package app.devicemanagement

import account.AccountDevice
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.content.NdRequest
import app.di2.AppContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2

/**
 * The devices signed in to the account (as the server listed them when the device limit was hit,
 * else as it lists them for the signed-in account: My Account's Devices row passes none) and the
 * screen's state. Signing a device out deactivates its activation on the server and takes
 * it off the list.
 */
class DeviceManagementViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<ViewState>(ViewState.Loading)
    val uiState: StateFlow<ViewState> = _uiState

    private val _devices = MutableStateFlow<List<AccountDevice>>(emptyList())
    val newspapersCatalog: StateFlow<List<AccountDevice>> = _devices

    fun showDevices(devices: List<AccountDevice>?) {
        if (devices == null) {
            loadDevices()
            return
        }
        _devices.value = devices
        _uiState.value = ViewState.Empty
    }

    /**
     * Asks the server for the account's other devices (get-user-activations); NdRequest reads the
     * answer's user-activations into its
     * devices, as it does for the device limit. A failure shows the error with Retry.
     */
    private fun loadDevices() {
        _uiState.value = ViewState.Loading
        try {
            val request = NdRequest("get-user-activations", false)
            request.sendRequest(AppContainer.getInstance().dataStorage.getDefaultService(), null)
            showDevices(request.devices ?: emptyList())
        } catch (e: Exception) {
            Logger2.tree.info("Loading the devices failed: $e")
            _uiState.value = ViewState.Error(canTryAgain = true)
        }
    }

    /** Signs out the device with this activation number (requestKey); resultKey is its name. */
    fun handleResult(requestKey: String, resultKey: String, result: Bundle?) {
        _uiState.value = ViewState.Loading
        try {
            val request = NdRequest("unregister", false)
            request.requiresAuth = false
            request.body = "<authentication><activation-number>" + android.text.TextUtils.htmlEncode(requestKey) +
                "</activation-number></authentication>"
            request.sendRequest(AppContainer.getInstance().dataStorage.getDefaultService(), null)
            _devices.value = _devices.value.filter { it.activationNumber != requestKey }
            _uiState.value = ViewState.Empty
        } catch (e: Exception) {
            Logger2.tree.info("Signing out $resultKey failed: $e")
            _uiState.value = ViewState.Error(canTryAgain = true)
        }
    }
}
