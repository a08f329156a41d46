/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. Each message goes first to
 * the registered listeners. It may then trigger a library catalog refresh. If it carries a title
 * and text, it becomes a system notification built from its data fields: a deep-link Uri, a
 * channel, long text, an icon, a large picture and action buttons. Images are loaded synchronously
 * with Glide, which relies on this callback running off the main thread. A new token is saved to
 * user settings and preferences before the listeners are told about it.
 */
package com.evsanor.pressreader.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.evsanor.kioskoymas.android.hc.R
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.RequestOptions
import logging.Logger
import messaging.MessageListener
import services.ServiceLocator
import transformations.ImageTransformation
import java.util.ArrayList

class GcmListener : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        Logger.tag("GcmListener")
        Logger.log("bundle: ${message.data}")
        var hasHandledForInternalIssue = false

            // Stop when a listener consumed the message or an external push provider is configured
            for (listener in listeners) {
                // Returns as soon as a listener consumes the message or an external push provider
                // name is configured. With no listeners registered, neither check runs and the
                // message is handled below.
                hasHandledForInternalIssue = ServiceLocator.getInstance().getAppConfiguration().notificationSettings.externalPushProvider.isNotEmpty()
                if (listener.handleMessage(message) || hasHandledForInternalIssue) {
                    return
                }
            }

        val bundle = message.data
        if (bundle.isNotEmpty()) {
            val appGlobal = ServiceLocator.getInstance()
            // content-available "1" refreshes the catalog and still goes on to build a
            // notification; do-get-messages-only "1" refreshes the catalog and stops.
            when (bundle["content-available"]) {
                "1" -> {
                    appGlobal.getMyLibraryCatalog().refresh(false)
                }
                else -> {
                    if (bundle["do-get-messages-only"] == "1") {
                        appGlobal.getMyLibraryCatalog().refresh(false)
                        return
                    }
                }
            }

            val title: String? = bundle["content_title"]
            val contentText: String? = bundle["content_text"]
            val description: String? = bundle["description"]

            // A message missing either the title or the text produces no notification.
            if (!title.isNullOrEmpty() && !contentText.isNullOrEmpty()) {
                val command = bundle["command"]
                val intent = if (!command.isNullOrEmpty()) {
                    try {
                        // If parsing fails, the notification has no target Uri.
                        Uri.parse(command)
                    } catch (ex: Throwable) {
                        Logger.tag("GcmListener")
                        Logger.logError(ex)
                        null
                    }
                } else {
                    null
                }?.let { uri: Uri ->
                    if (appGlobal.getAppConfiguration().linkSettings.rewriteDeepLinks)
                        // Rewriting keeps the path and query but swaps in this app's scheme, with
                        // the package name as authority.
                        uri.buildUpon()
                            .scheme(applicationContext.resources.getString(R.string.scheme))
                            .authority(applicationContext.packageName)
                            .build()
                    else uri
                }

                // Only these three channel IDs are accepted; a missing or unknown ID falls back to
                // the default channel.
                val notificationChannelId =
                    when (val requestedId = bundle["channel_id"]) {
                        "com.evsanor.pressreader.android.channel",
                        "com.evsanor.pressreader.android.channel_breaking_news",
                        "com.evsanor.pressreader.android.channel_download" -> requestedId
                        else -> "com.evsanor.pressreader.android.channel"
                    }

                val builder = appGlobal.getNotificationHelper().buildNotification(
                    this,
                    intent,
                    null,
                    title,
                    contentText,
                    notificationChannelId
                )

                if (!description.isNullOrEmpty()) {
                    builder.setStyle(NotificationCompat.BigTextStyle()
                        .bigText(description)
                    )
                }

                val imageIco = bundle["icon"]
                if (!imageIco.isNullOrEmpty()) {
                    try {
                        // A 64 dp square in pixels; for example, density 2.0 gives 128 px.
                        val size = (baseContext.resources.displayMetrics.density * 64).toInt()
                        val ico = Glide.with(baseContext)
                            .asBitmap()
                            .load(imageIco)
                            .submit(size, size)
                            .get()
                        builder.setLargeIcon(ico)
                    } catch (ex: Throwable) {
                        // A failed icon load only leaves the notification without a large icon.
                        Logger.logError(ex)
                    }
                }

                val imageUrl = bundle["image"]
                if (!imageUrl.isNullOrEmpty()) {
                    try {
                        // 450 dp wide and half as tall; for example, density 3.0 requests 1350 by
                        // 675 px.
                        val imageSize = (baseContext.resources.displayMetrics.density * 450).toInt()
                        val imageData = Glide.with(baseContext).asBitmap()
                            .load(imageUrl)
                            .apply(RequestOptions().transform(ImageTransformation()))
                            .submit(imageSize, imageSize / 2)
                            .get()

                        // Replaces any big-text style set above; the summary is the description
                        // or, failing that, the content text.
                        builder.setStyle(NotificationCompat.BigPictureStyle()
                            .bigPicture(imageData)
                            .setSummaryText(description ?: contentText)
                        )
                    } catch (ex: Throwable) {
                        Logger.logError(ex)
                    }
                }

                val actions = bundle["actions"]
                if (!actions.isNullOrEmpty()) {
                    try {
                        // actions must be a JSON array of objects, each with a command Uri and a
                        // content_title label; non-array JSON adds no actions.
                        JsonParser.parseString(actions).takeIf { it.isJsonArray }?.asJsonArray?.let { jsonArray ->
                            for (j in jsonArray) {
                                val json = j.asJsonObject
                                val actionIntent = appGlobal.getIntentFactory().homeIntent()?.apply {
                                    flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    data = Uri.parse(json["command"].asString)
                                    action = Intent.ACTION_VIEW
                                }

                                if (actionIntent != null) {
                                    // All actions share actions.hashCode() as their request code.
                                    // Their different data Uris keep the PendingIntents separate,
                                    // and ONE_SHOT lets each one fire only once.
                                    val pendingIntent =
                                        PendingIntent.getActivity(
                                            baseContext,
                                            actions.hashCode(),
                                            actionIntent,
                                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                                        )

                                    builder.addAction(0, json["content_title"].asString, pendingIntent)
                                }
                            }
                        }
                    } catch (ex: Throwable) {
                        // An error on any entry ends the loop; actions added before it stay on the
                        // notification.
                        Logger.logError(ex)
                    }
                }

                (baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    requestCode,
                    builder.build()
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        val userSettings = ServiceLocator.getInstance().getUserSettings()
        // The token is stored before the listeners are told, so a listener that reads settings
        // sees the new value.
        userSettings.pushToken = token
        userSettings.preferences.edit().putString("push_id", token).apply()

        for(listener in listeners){
            listener.onTokenRefreshed(token)
        }
    }

    companion object {
        /**
         * Used as the notification id for every push, so a new notification replaces the previous
         * one if it is still shown.
         */
        private const val requestCode = 11031982

        /**
         * Shared across the process and consulted in order; the first listener that handles a
         * message ends processing.
         */
        @JvmField
        val listeners = ArrayList<MessageListener> ()
    }
}
