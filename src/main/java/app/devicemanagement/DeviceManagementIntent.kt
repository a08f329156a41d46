package app.devicemanagement

import account.AccountDevice
import android.os.Bundle

/** What the device management screen asks of its view model. */
sealed class DeviceManagementIntent {
    /** Show the account's devices (from the screen's arguments; null when it has none). */
    data class ShowDevices(val devices: List<AccountDevice>?) : DeviceManagementIntent()

    /** The user confirmed signing a device out: its activation number, its name, the screen's arguments. */
    data class HandleResult(val requestKey: String, val resultKey: String, val result: Bundle?) : DeviceManagementIntent()
}
