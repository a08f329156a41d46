package app.devicemanagement

import account.AccountDevice
import androidx.appcompat.app.AlertDialog
import com.evsanor.kioskoymas.android.hc.R

/**
 * A device of the list was tapped: asks whether to sign it out, and on yes hands it to the
 * screen's view model with the screen's arguments.
 */
class FollowClickListener(private val fragment: DeviceManagementFragment) : (AccountDevice) -> Unit {
    override fun invoke(device: AccountDevice) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(device.clientName)
            .setMessage(R.string.device_sign_out_confirmation)
            .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                fragment.handleState(DeviceManagementIntent.HandleResult(device.activationNumber, device.clientName, fragment.arguments))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
