/*
 * Gson model for one analytics event's switch, read from the isEnabled key.
 */
package com.evsanor.pressreader.android.core.analytics.configuration

import com.google.gson.annotations.SerializedName

data class EventConfiguration(
    @SerializedName(value = "isEnabled")
    val enabled: Boolean
)
