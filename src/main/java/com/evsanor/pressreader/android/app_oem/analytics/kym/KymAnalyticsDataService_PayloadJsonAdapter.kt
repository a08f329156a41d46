/*
 * Reads and writes KymAnalyticsDataService.Payload as a JSON object without reflection, matching
 * JSON keys by their position in options. fromJson collects each field into a nullable local and
 * rejects explicit nulls and missing keys for required fields. It fills timestamp, appID and OS
 * with the same defaults the Payload constructor declares. toJson emits the twelve keys in a fixed
 * order, and both directions share one non-null string adapter for eleven fields plus a nullable
 * one for page_number.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class KymAnalyticsDataService_PayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KymAnalyticsDataService.Payload>() {

    override fun toString(): String = "GeneratedJsonAdapter(KymAnalyticsDataService.Payload)"

    /**
     * Indices 0 to 11 here are what selectName returns and what the branches in fromJson switch
     * on, so reordering this list would assign values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "action",
            "timestamp",
            "userID",
            "email",
            "app_version",
            "appID",
            "cid",
            "issue_date",
            "device_type",
            "OS",
            "OS_version",
            "page_number"
        )

    /**
     * Shared by all eleven non-null fields; the name passed is used only in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "action")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pageNumber")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): KymAnalyticsDataService.Payload {
        // Every field starts null so that fromJson can tell a missing key from one that was read.
        var action: String? = null

        var timestamp: String? = null
        var userID: String? = null
        var email: String? = null
        var appVersion: String? = null
        var appID: String? = null
        var cid: String? = null
        var issueDate: String? = null
        var deviceType: String? = null
        var os: String? = null
        var osVersion: String? = null
        var pageNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a non-null field throws, naming the Kotlin property first
                // and then the JSON key.
                0 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)

                1 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                2 -> userID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userID", "userID", reader)

                3 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)

                4 -> appVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appVersion", "app_version", reader)

                5 -> appID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appID", "appID", reader)

                6 -> cid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cid", "cid", reader)

                7 -> issueDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("issueDate", "issue_date", reader)

                8 -> deviceType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceType", "device_type", reader)

                9 -> os = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("os", "OS", reader)

                10 -> osVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("osVersion", "OS_version", reader)

                // page_number alone accepts null, absence or a string.
                11 -> pageNumber = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys throw here, after the whole object is consumed; absent timestamp,
        // appID and OS get the constructor's defaults, so timestamp becomes decode time in
        // seconds.
        return KymAnalyticsDataService.Payload(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            timestamp = timestamp ?: (System.currentTimeMillis() / 1000).toString(),
            userID = userID ?: throw Util.missingProperty("userID", "userID", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
            appID = appID ?: "1",
            cid = cid ?: throw Util.missingProperty("cid", "cid", reader),
            issueDate = issueDate ?: throw Util.missingProperty("issueDate", "issue_date", reader),
            deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type", reader),
            os = os ?: "android",
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "OS_version", reader),
            pageNumber = pageNumber
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: KymAnalyticsDataService.Payload?) {
        // Writing null throws, so callers that need null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options order regardless of how the JSON was read.
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)

        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)

        writer.name("userID")
        stringAdapter.toJson(writer, value_.userID)

        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        writer.name("app_version")
        stringAdapter.toJson(writer, value_.appVersion)

        writer.name("appID")
        stringAdapter.toJson(writer, value_.appID)

        writer.name("cid")
        stringAdapter.toJson(writer, value_.cid)

        writer.name("issue_date")
        stringAdapter.toJson(writer, value_.issueDate)

        writer.name("device_type")
        stringAdapter.toJson(writer, value_.deviceType)

        writer.name("OS")
        stringAdapter.toJson(writer, value_.os)

        writer.name("OS_version")
        stringAdapter.toJson(writer, value_.osVersion)

        writer.name("page_number")
        // With Moshi's default of not serializing nulls, a null pageNumber drops the page_number
        // key entirely.
        nullableStringAdapter.toJson(writer, value_.pageNumber)

        writer.endObject()
    }
}
