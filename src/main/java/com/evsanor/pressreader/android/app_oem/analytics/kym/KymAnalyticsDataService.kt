/*
 * Turns an action string and an issue into a KYM analytics record and delivers it. buildPayload
 * fills a Payload from the active service, the account info, the device type and the issue.
 * submitPayload then serializes it with Moshi and hex-encodes the UTF-8 JSON, and either posts it
 * at once or, when offline, inserts it into the custom_analytics_offline table. Construction
 * subscribes a handler to the connection-state stream, and posting goes through the config
 * repository's API on the IO scheduler.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import android.database.sqlite.SQLiteDatabase
import android.content.ContentValues
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evsanor.pressreader.android.core.Service
import config.AccountInfo as GeneralInfo
import device.DeviceUtils
import io.reactivex.schedulers.Schedulers
import analytics.KymAnalyticsConfigRepository
import app.download.Issue as NewspaperIssue
import presenters.PresenterHolder as OfflineAnalyticsRepository
import app.core.NetworkUtils as NetworkMonitor
import app.catalog.CompositeHandler
import app.core.ServiceManager
import timber.log.Timber
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class KymAnalyticsDataService(
    val apiClient: KymAnalyticsConfigRepository,
    val generalInfo: GeneralInfo,
    val serviceManager: ServiceManager,
    @JvmField val offlineCache: OfflineAnalyticsRepository
) {

    /**
     * buildPayload leaves timestamp, appID, os and pageNumber at their defaults; timestamp is
     * whole seconds since the epoch, taken when the Payload is constructed rather than when it is
     * sent.
     */
    @JsonClass(generateAdapter = true)
    data class Payload(
        @Json(name = "action") val action: String,
        @Json(name = "timestamp") val timestamp: String = (System.currentTimeMillis() / 1000).toString(),
        @Json(name = "userID") val userID: String,
        @Json(name = "email") val email: String,
        @Json(name = "app_version") val appVersion: String,
        @Json(name = "appID") val appID: String = "1",
        @Json(name = "cid") val cid: String,
        @Json(name = "issue_date") val issueDate: String,
        @Json(name = "device_type") val deviceType: String,
        @Json(name = "OS") val os: String = "android",
        @Json(name = "OS_version") val osVersion: String,
        @Json(name = "page_number") @JvmField var pageNumber: String? = null
    )

    val moshi: JsonAdapter<Payload> =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Payload::class.java)

    init {
        /**
         * The safe call skips the subscription when connectionState is null.
         */
        NetworkMonitor.connectionState?.subscribe(CompositeHandler(this, 2))
    }

    fun buildPayload(action: String, issue: NewspaperIssue): Payload {
        // With no active service, serverTimeStamp is the string "null", because toString is called
        // on the nullable result.
        val service: Service? = serviceManager.getActiveService()
        val serverTimeStamp =
            service?.syncTime.toString()
        // Falls back to "unregistered" when there is no service, the user is not registered, or
        // fallbackUrl is null.
        val pbid = service?.takeIf { it.isRegisteredUser() }?.fallbackUrl ?: "unregistered"

        return Payload(
            action = action,
            userID = serverTimeStamp,
            email = pbid,
            appVersion = generalInfo.appVersion,
            deviceType = if (DeviceUtils.isTablet()) "androidtablet" else "androidphone",
            osVersion = generalInfo.osVersion,
            cid = issue.getCid(),
            issueDate = issue.date?.run {
                // A new formatter is made per call with Locale.US; an issue without a date gets an
                // empty issueDate.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
            } ?: ""
        )
    }

    @Throws(IOException::class)
    fun submitPayload(payload: Payload) {
        val jsonString = moshi.toJson(payload)
        // The JSON bytes are sent hex-encoded
        val postBody = jsonString.toByteArray(Charsets.UTF_8).joinToString("") { "%02x".format(it) }

        // Connectivity is checked once, at submit time; the offline row stores the same hex string
        // that would have been posted.
        if (NetworkMonitor.isConnected()) {
            postPayload(postBody)
        } else {
            val values = ContentValues()
            values.put("key", "KymAnalytics")
            values.put("payload", postBody)
            val database: SQLiteDatabase? = offlineCache.wrapper.presenter.getDatabase()
            // With no database the payload is not stored, and insert errors are only logged.
            if (database != null) {
                try {
                    database.insert("custom_analytics_offline", null, values)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }
    }

    fun postPayload(payload: String) {
        // The hex payload contains only 0-9 and a-f, so it is placed in the body without escaping.
        val body = "token=YOUR_KYM_TOKEN&data=$payload"
        // The request is subscribed on the IO scheduler and its result is ignored, so this returns
        // before the post completes.
        apiClient.getApi()
            .flatMap { it.post(body) }
            .subscribeOn(Schedulers.io())
            .subscribe { _ -> }
    }

}
