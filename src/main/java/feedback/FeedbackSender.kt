package feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.evsanor.kioskoymas.android.hc.R

/**
 * Sends the user's feedback: opens the e-mail app with the feedback address, a subject naming the
 * app and a body with the app version, the device and the Android version (and any extra text).
 */
object FeedbackSender {
    fun sendFeedback(activity: Activity, extra: String?) {
        val appName = activity.getString(R.string.app_name)
        val version = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        val body = activity.getString(R.string.feedback_body, appName, version, Build.MANUFACTURER + " " + Build.MODEL,
            Build.VERSION.RELEASE) + (if (extra.isNullOrEmpty()) "" else "\n$extra")
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, appName))
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)))
    }
}
