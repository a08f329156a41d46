package com.galrerel.compass.core

import app.ping.EventKind

/**
 * One Compass ping as it is sent: each property is the value of one form field.
 */
class PingData(
    val accountCode: String,
    val visitTimestamp: Long,
    val url: String,
    val canonicalUrl: String,
    val pageTitle: String,
    val userId: String,
    val deviceId: String,
    val sessionId: String,
    val pingCounter: Int,
    val timeStamp: Long,
    val status: EventKind,
    val region: String,
    val scrollPercent: Int,
    val duration: Long,
    val lastSeen: Long?,
    val timeOnPage: Int,
    val profileTimeout: Long,
    val events: String?,
    val version: String,
)
