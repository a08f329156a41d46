package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.di2.AppContainer
import app.sync.SyncCallback
import app.sync.SyncTask
import app.util.ContextUtils
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.evsanor.kioskoymas.android.hc.R
import timber.log.Timber

class UserNotification {

    /**
     * A value of -1 for i means the default dialog theme; any other value is used as the theme
     * resource.
     */
    fun createAlertDialog(context: Context, i: Int, str: String, str2: String): AlertDialog {
        val activity = ContextUtils.getActivity(context)
        // If the context resolves to a finishing activity, no real dialog is built. A null
        // activity takes the normal path.
        if (activity != null && activity.isFinishing) {
            val threadCurrentThread = Thread.currentThread()
            val methodName = StringBuilder("")
            val stackTrace: Array<StackTraceElement>? =
                try {
                    threadCurrentThread.stackTrace
                } catch (e: Exception) {
                    Timber.d(e)
                    null
                }
            if (stackTrace != null) {
                for (i2 in stackTrace.indices) {
                    methodName.append(
                        stackTrace[i2].className +
                                " Method " + stackTrace[i2].methodName + " Line=" + stackTrace[i2].lineNumber
                    )
                }
            }
            val exp = RuntimeException("Trying to show alert withing closed activity. $str $str2 $context Stack: $methodName")
            Timber.d(exp)
            AppContainer.instance.exceptionReporter.recordException(exp)
            // Callers can still call show() on the result, but nothing appears.
            return ClosedActivityDialog(context)
        }
        val builder = if (i != -1) {
            AlertDialog.Builder(context, i)
        } else {
            AlertDialog.Builder(context)
        }
        val p: AlertDialog.Builder = builder.setTitle(str).setMessage(str2)
        // The only button just dismisses the dialog.
        p.setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
        return p.create()
    }

    // Returned instead of a real dialog when the activity is already finishing; never shows
    class ClosedActivityDialog(context: Context) : AlertDialog(context, 0) {
        /**
         * This is a no-op, so showing it on a finishing activity does nothing.
         */
        override fun show() {}
    }

    fun createDefaultAlertDialog(context: Context, str: String, str2: String): AlertDialog {
        return createAlertDialog(context, -1, str, str2)
    }

    // The same dialogs under the names other callers use.
    fun createErrorDialog(context: Context, str: String, str2: String?): AlertDialog =
        createAlertDialog(context, -1, str, str2 ?: "")

    fun createDialog(context: Context, str: String, str2: String?): AlertDialog =
        createAlertDialog(context, -1, str, str2 ?: "")

    fun create(context: Context, str: String, str2: String?): AlertDialog =
        createAlertDialog(context, -1, str, str2 ?: "")

    fun buildError(context: Context, str: String, str2: String?): AlertDialog =
        createAlertDialog(context, -1, str, str2 ?: "")

    fun createProgressDialog(
        context: Context, str: CharSequence?, z: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, str, z, onCancelListener)

    fun showNotification(context: Context, str: String, str2: String) {
        // Every call posts under NOTIFICATION_ID, so a new notification replaces the previous one.
        val h = buildNotification(context, null, null, str, str2, PRESS_READER_MAIN_CHANNEL)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(
            NOTIFICATION_ID,
            h.build()
        )
    }

    fun buildNotification(
        context: Context,
        uri: Uri?,
        forceOpenState: String?, str: String?, str2: String, str3: String
    ): NotificationCompat.Builder {
        val p: Intent? = AppContainer.instance.preferenceManager.homeIntent()
        if (p != null) {
            p.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            p.data = uri
            p.action = "android.intent.action.VIEW"
            // The branch extras are added only for https links whose authority is one of the two
            // constants.
            if (uri != null && uri.scheme != null && uri.authority != null && uri.scheme == "https" &&
                (uri.authority == BRANCH_AUTHORITY || uri.authority == BRANCH_AUTHORITY_ALTERNATE)
            ) {
                p.putExtra("branch", uri)
                p.putExtra("branch_force_new_session", true)
            }
            if (forceOpenState != null) {
                p.putExtra("forceOpenFragment", forceOpenState)
            }
        }
        // The request code combines both hashes, so different link and open-state pairs usually
        // get separate PendingIntents. With both null it is 0, and an Int overflow wraps.
        val requestCodeUri = uri?.hashCode() ?: 0
        val requestCodeForceOpenState = forceOpenState?.hashCode() ?: 0
        val requestCode = requestCodeUri + requestCodeForceOpenState
        val p2 = PendingIntent.getActivity(context, requestCode, p, 1140850688)
        // The builder uses the application context, and str3 is the channel id.
        val t = NotificationCompat.Builder(context.applicationContext, str3)
        // When expanded, the notification shows the full str2 text under the title str.
        val s = NotificationCompat.BigTextStyle(t)
        s.bigText(str2)
        s.setBigContentTitle(str)
        val color = ResourcesCompat.getColor(context.resources, R.color.pressreader_main_green, null)
        t.setContentTitle(str)
        t.setSmallIcon(R.drawable.logo_statusbar)
        t.setColor(color)
        // Tapping the notification removes it.
        t.setAutoCancel(true)
        t.setContentText(str2)
        t.setStyle(s)
        t.setContentIntent(p2)
        return t
    }

    fun showProgressDialog(
        context: Context, str: CharSequence?, z: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return try {
            // The dialog is styled through the wrapper; the original context is kept for the
            // fallback.
            val context = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            SafeProgressDialog2(context).apply {
                this.setTitle("")
                this.setMessage(str)
                this.isIndeterminate = z
                // The dialog can always be cancelled, whatever the caller passes.
                this.setCancelable(true)
                this.setOnCancelListener(onCancelListener)
                this.show()
            }
        } catch (th: Throwable) {
            Timber.d(th)
            // Any failure while building or showing the dialog is swallowed. A SafeProgressDialog
            // that is never shown is returned, so callers always get a dialog.
            SafeProgressDialog2(ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert))
        }
    }

    /** Same as showProgressDialog. */
    fun showProgress(
        context: Context, str: CharSequence?, z: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, str, z, onCancelListener)

    fun showIndeterminateProgressDialog(
        context: Context,
        charSequence: CharSequence?,
        onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return showProgressDialog(context, charSequence, true, onCancelListener)
    }

    /**
     * The library sync behind SyncTask (R8 merged the sync service into this class, so callers reach
     * it through AppContainer.getSyncService()): on the io scheduler, type SyncTask.SYNC_NOW syncs the
     * account id (the primary one when null or unknown) with the server, any other type reloads the
     * library from the database. The callback ends the waiting subscription when it is over; dispose
     * the result to cancel.
     */
    fun sync(type: Int, id: String?, callback: SyncCallback): Disposable {
        return Completable.fromAction {
            val container = AppContainer.getInstance()
            val catalog = container.getLibraryCatalog()
            if (type == SyncTask.SYNC_NOW) {
                val serviceManager = container.getServiceManager()
                val service = (if (id != null) serviceManager.getService(id) else null) ?: serviceManager.getPrimaryService()
                if (service != null) {
                    catalog.sync(service)
                }
            } else {
                catalog.loadFromDatabase()
            }
        }.subscribeOn(Schedulers.io()).subscribe(callback, callback)
    }

    fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val BRANCH_AUTHORITY = "reader.example"
        private const val BRANCH_AUTHORITY_ALTERNATE = "reader-alternate.example"
        /**
         * The same id is used by showNotification and cancelNotification, so cancel removes
         * whatever was last posted.
         */
        const val NOTIFICATION_ID = 11044
        private const val PRESS_READER_MAIN_CHANNEL = "com.evsanor.pressreader.android.channel"
        private const val PRESS_READER_RADIO_CHANNEL = "com.evsanor.pressreader.android.channel_radio"
        private const val PRESS_READER_DOWNLOAD_CHANNEL = "com.evsanor.pressreader.android.channel_download"
        private const val PRESS_READER_BREAKING_NEWS_CHANNEL =
            "com.evsanor.pressreader.android.channel_breaking_news"

        fun createNotificationChannels(context: Context) {
            // Notification channels exist only from API 26. Below that nothing is created, and the
            // Play services default is not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

                if (notificationManager != null) {
                    // Each channel is created only when it is absent, so repeated calls leave
                    // existing channels untouched.
                    if (notificationManager.getNotificationChannel(PRESS_READER_MAIN_CHANNEL) == null) {
                        val notificationChannel = NotificationChannel(
                            PRESS_READER_MAIN_CHANNEL,
                            context.getString(R.string.general),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        notificationChannel.enableLights(true)
                        notificationChannel.lightColor = context.getColor(R.color.pressreader_main_green)
                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                    if (notificationManager.getNotificationChannel(PRESS_READER_RADIO_CHANNEL) == null) {
                        val notificationChannel = NotificationChannel(
                            PRESS_READER_RADIO_CHANNEL,
                            context.getString(R.string.btn_listen),
                            NotificationManager.IMPORTANCE_LOW
                        )
                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                    if (notificationManager.getNotificationChannel(PRESS_READER_DOWNLOAD_CHANNEL) == null) {
                        val notificationChannel = NotificationChannel(
                            PRESS_READER_DOWNLOAD_CHANNEL,
                            context.getString(R.string.btn_downloading),
                            NotificationManager.IMPORTANCE_LOW
                        )
                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                    if (notificationManager.getNotificationChannel(PRESS_READER_BREAKING_NEWS_CHANNEL) == null) {
                        val notificationChannel = NotificationChannel(
                            PRESS_READER_BREAKING_NEWS_CHANNEL,
                            context.getString(R.string.breaking_news),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        notificationChannel.lightColor = context.getColor(R.color.pressreader_main_green)
                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                }
                // Notifications posted by Google Play services go to the main channel. This runs
                // even when the manager is null.
                GoogleApiAvailability.getInstance()
                    .setDefaultNotificationChannelId(context, PRESS_READER_MAIN_CHANNEL)
            }
        }
    }

}
