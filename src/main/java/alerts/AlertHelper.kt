package alerts

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows a message to the user in a plain alert with an OK button. */
object AlertHelper {
    @JvmStatic
    fun show(activity: Activity?, message: String?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
