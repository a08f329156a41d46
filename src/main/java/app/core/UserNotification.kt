/*
 * Builds the app's user-facing dialogs and system notifications, and also runs library sync work.
 * Dialog helpers funnel into createAlertDialog or showProgressDialog, and the alias methods differ
 * only in name and in turning a null message into an empty string. Notifications go through
 * buildNotification, which wraps the home intent in a PendingIntent. They are posted and cancelled
 * under the single NOTIFICATION_ID, so a new one replaces the previous one. On API 26 and later,
 * createNotificationChannels needs to have run before posting, since buildNotification only names
 * a channel id and never creates it. sync runs catalog work on the io scheduler and reports
 * through a SyncCallback.
 */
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

/**
 * Holds no state; every method works only from its arguments and the AppContainer singleton.
 */
class UserNotification {

    /**
     * A value of -1 for theme means the default dialog theme; any other value is used as the theme
     * resource.
     */
    fun createAlertDialog(context: Context, theme: Int, title: String, message: String): AlertDialog {
        // When no activity is found the finishing check is skipped and a normal dialog is built.
        val activity = ContextUtils.getActivity(context)
        // Nothing is shown over a finishing activity: the call records a diagnostic exception and
        // returns a dialog whose show does nothing, so callers can call show without checking
        // first.
        if (activity != null && activity.isFinishing) {
            val threadCurrentThread = Thread.currentThread()
            val methodName = StringBuilder("")
            // Reading the stack trace is guarded; if it throws, the error is logged and the report
            // carries an empty Stack section.
            val stackTrace: Array<StackTraceElement>? =
                try {
                    threadCurrentThread.stackTrace
                } catch (e: Exception) {
                    Timber.d(e)
                    null
                }
            if (stackTrace != null) {
                // Each frame is appended as class, " Method ", name and " Line=" plus the number,
                // with no separator between frames, so the whole trace lands in the exception
                // message as one run of text.
                for (index in stackTrace.indices) {
                    methodName.append(
                        stackTrace[index].className +
                                " Method " + stackTrace[index].methodName + " Line=" + stackTrace[index].lineNumber
                    )
                }
            }
            val exp = RuntimeException("Trying to show alert withing closed activity. $title $message $context Stack: $methodName")
            Timber.d(exp)
            // The exception is only reported, never thrown, so the caller's flow continues with
            // the inert dialog returned below.
            AppContainer.instance.exceptionReporter.recordException(exp)
            return ClosedActivityDialog(context)
        }
        // Example: theme -1 uses the one-argument builder and so the context's default dialog
        // theme. Any other value, including 0, goes to the two-argument builder unchanged.
        val builder = if (theme != -1) {
            AlertDialog.Builder(context, theme)
        } else {
            AlertDialog.Builder(context)
        }
        val alertBuilder: AlertDialog.Builder = builder.setTitle(title).setMessage(message)
        // The only button is a positive OK that dismisses the dialog; no negative button or cancel
        // listener is set.
        alertBuilder.setPositiveButton(R.string.btn_ok) { dialog, _ -> dialog.dismiss() }
        return alertBuilder.create()
    }

    // Returned instead of a real dialog when the activity is already finishing; never shows
    class ClosedActivityDialog(context: Context) : AlertDialog(context, 0) {
        /**
         * With show overridden by an empty body the window is never added, while dismiss and every
         * other call still reach AlertDialog.
         */
        override fun show() {}
    }

    /**
     * Fixes theme to -1, so the builder's default theme applies.
     */
    fun createDefaultAlertDialog(context: Context, title: String, message: String): AlertDialog {
        return createAlertDialog(context, -1, title, message)
    }

    // The same dialogs under the names other callers use.
    fun createErrorDialog(context: Context, title: String, message: String?): AlertDialog =
        createAlertDialog(context, -1, title, message ?: "")

    fun createDialog(context: Context, title: String, message: String?): AlertDialog =
        createAlertDialog(context, -1, title, message ?: "")

    fun create(context: Context, title: String, message: String?): AlertDialog =
        createAlertDialog(context, -1, title, message ?: "")

    fun buildError(context: Context, title: String, message: String?): AlertDialog =
        createAlertDialog(context, -1, title, message ?: "")

    /**
     * Despite the name this also shows the dialog, since it delegates straight to
     * showProgressDialog.
     */
    fun createProgressDialog(
        context: Context, message: CharSequence?, indeterminate: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, message, indeterminate, onCancelListener)

    /**
     * Posts under the main channel with no uri or forceOpenState, so the tap intent carries no
     * data and its request code is 0; a second call replaces the first because the id is fixed.
     */
    fun showNotification(context: Context, title: String, message: String) {
        val notificationBuilder = buildNotification(context, null, null, title, message, PRESS_READER_MAIN_CHANNEL)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(
            NOTIFICATION_ID,
            notificationBuilder.build()
        )
    }

    /**
     * Returns the builder unbuilt so callers can add options before calling build;
     * showNotification posts it as is.
     */
    fun buildNotification(
        context: Context,
        uri: Uri?,
        forceOpenState: String?, title: String?, message: String, channelId: String
    ): NotificationCompat.Builder {
        // The home intent comes from the preference manager; every setting and extra below goes
        // onto that one intent, and it is touched only when non-null.
        val intent: Intent? = AppContainer.instance.preferenceManager.homeIntent()
        if (intent != null) {
            // Assigning flags replaces any flags set earlier. With FLAG_ACTIVITY_CLEAR_TOP, if the
            // target activity is already in the task, the activities above it are finished.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.data = uri
            // A null uri here clears any data the intent carried before.
            intent.action = Intent.ACTION_VIEW
            // Only https URIs whose authority equals one of the two BRANCH constants get the
            // branch extras; an http URI on the same host, or any other host, gets neither.
            if (uri != null && uri.scheme != null && uri.authority != null && uri.scheme == "https" &&
                (uri.authority == BRANCH_AUTHORITY || uri.authority == BRANCH_AUTHORITY_ALTERNATE)
            ) {
                intent.putExtra("branch", uri)
                intent.putExtra("branch_force_new_session", true)
            }
            if (forceOpenState != null) {
                intent.putExtra("forceOpenFragment", forceOpenState)
            }
        }
        // requestCode is hash(uri) plus hash(forceOpenState), with null counting as 0, and Int
        // addition wraps on overflow. Example: both null gives 0. PendingIntent matching ignores
        // extras, and forceOpenState is only an extra. Folding its hash into the request code
        // therefore keeps apart two notifications that differ only in that value.
        val requestCodeUri = uri?.hashCode() ?: 0
        val requestCodeForceOpenState = forceOpenState?.hashCode() ?: 0
        val requestCode = requestCodeUri + requestCodeForceOpenState
        // FLAG_ONE_SHOT lets the PendingIntent fire only once. FLAG_IMMUTABLE stops the sender
        // from being filled in by others, and a mutability flag is mandatory when targeting API 31
        // or later.
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The builder uses the application context and the given channel.
        val notificationBuilder = NotificationCompat.Builder(context.applicationContext, channelId)
        // When expanded, the notification shows the full message text under the title.
        val bigTextStyle = NotificationCompat.BigTextStyle(notificationBuilder)
        bigTextStyle.bigText(message)
        bigTextStyle.setBigContentTitle(title)
        // The accent colour is resolved with a null theme, so only the plain resource value is
        // used.
        val color = ResourcesCompat.getColor(context.resources, R.color.pressreader_main_green, null)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setSmallIcon(R.drawable.logo_statusbar)
        notificationBuilder.setColor(color)
        // Auto-cancel removes the notification when the user taps it.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentText(message)
        notificationBuilder.setStyle(bigTextStyle)
        notificationBuilder.setContentIntent(pendingIntent)
        return notificationBuilder
    }

    /**
     * Always returns a dialog: on success it is already showing, and on failure it is a fresh,
     * unshown dialog of the same type.
     */
    fun showProgressDialog(
        context: Context, message: CharSequence?, indeterminate: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return try {
            // The local context shadows the parameter with a themed wrapper, so the dialog takes
            // the info dialog alert style rather than the caller's theme.
            val context = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            SafeProgressDialog2(context).apply {
                this.setTitle("")
                this.setMessage(message)
                this.isIndeterminate = indeterminate
                // Back press cancels the dialog and calls onCancelListener, which may be null.
                this.setCancelable(true)
                this.setOnCancelListener(onCancelListener)
                this.show()
            }
        } catch (throwable: Throwable) {
            // Any Throwable from construction or show is only logged, never rethrown, so callers
            // need no try block.
            Timber.d(throwable)
            SafeProgressDialog2(ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert))
        }
    }

    /** Same as showProgressDialog. */
    fun showProgress(
        context: Context, message: CharSequence?, indeterminate: Boolean, onCancelListener: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, message, indeterminate, onCancelListener)

    /**
     * Fixes indeterminate to true; otherwise it is the same as showProgressDialog.
     */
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
        // fromAction wraps the blocking catalog work in a Completable, so an exception thrown
        // inside goes to the callback's error path instead of to the caller.
        return Completable.fromAction {
            val container = AppContainer.getInstance()
            val catalog = container.getLibraryCatalog()
            if (type == SyncTask.SYNC_NOW) {
                val serviceManager = container.getServiceManager()
                // Example: id null uses the primary service. If id is set but getService returns
                // null, the primary service is also used. If there is no primary either, service
                // is null and the sync is skipped, still completing normally.
                val service = (if (id != null) serviceManager.getService(id) else null) ?: serviceManager.getPrimaryService()
                if (service != null) {
                    catalog.sync(service)
                }
            } else {
                catalog.loadFromDatabase()
            }
        }.subscribeOn(Schedulers.io()).subscribe(callback, callback)
    }

    /**
     * Removes only the notification posted under NOTIFICATION_ID.
     */
    fun cancelNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        /**
         * Authorities that mark a notification URI as a branch link in buildNotification; they are
         * compared exactly against uri.authority.
         */
        private const val BRANCH_AUTHORITY = "reader.example"
        private const val BRANCH_AUTHORITY_ALTERNATE = "reader-alternate.example"
        /**
         * Single id shared by showNotification and cancelNotification; posting again with it
         * replaces the earlier notification.
         */
        const val NOTIFICATION_ID = 11044
        /**
         * Channel ids. Code can no longer change a channel's importance once it exists, so
         * different settings need a different id.
         */
        private const val PRESS_READER_MAIN_CHANNEL = "com.evsanor.pressreader.android.channel"
        private const val PRESS_READER_RADIO_CHANNEL = "com.evsanor.pressreader.android.channel_radio"
        private const val PRESS_READER_DOWNLOAD_CHANNEL = "com.evsanor.pressreader.android.channel_download"
        private const val PRESS_READER_BREAKING_NEWS_CHANNEL =
            "com.evsanor.pressreader.android.channel_breaking_news"

        /**
         * Each channel is created only when getNotificationChannel returns null, so repeated calls
         * leave existing channels, and any user changes to them, as they are. Below API 26 the
         * whole call does nothing.
         */
        fun createNotificationChannels(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The manager is treated as nullable; if it is absent, no channels are created but
                // the default channel id is still set below.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

                if (notificationManager != null) {
                    if (notificationManager.getNotificationChannel(PRESS_READER_MAIN_CHANNEL) == null) {
                        val notificationChannel = NotificationChannel(
                            PRESS_READER_MAIN_CHANNEL,
                            context.getString(R.string.general),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                        // The main channel has default importance with lights in the accent
                        // colour; radio and download are low importance, and breaking news is
                        // high.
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
                // Tells Google Play services which channel to use for its own notifications; this
                // runs even when the manager was null.
                GoogleApiAvailability.getInstance()
                    .setDefaultNotificationChannelId(context, PRESS_READER_MAIN_CHANNEL)
            }
        }
    }

}
