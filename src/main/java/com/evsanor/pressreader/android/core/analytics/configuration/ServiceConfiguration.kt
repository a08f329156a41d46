/*
 * Gson model for one analytics service: a default on/off flag and per-event settings keyed by
 * event name.
 */
package com.evsanor.pressreader.android.core.analytics.configuration

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class ServiceConfiguration(
    @SerializedName(value = "defaultEnabled")
    val defaultEnabled: Boolean?,
    @SerializedName(value = "events")
    val events: HashMap<String, EventConfiguration>?
)
